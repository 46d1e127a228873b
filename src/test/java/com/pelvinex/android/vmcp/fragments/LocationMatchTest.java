package com.pelvinex.android.vmcp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.widget.CheckBox;

import com.dortanix.mla.MLAContext;
import com.dortanix.mla.service.location.LocationService;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.vmcp.AlertsSupport;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.activities.MlcSettingsActivity;
import com.pelvinex.android.vmcp.handler.VmcpMlaCallbackHandler;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.AlertsApi;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 34, location match: enrolling a card starts the location service, which posts the phone's location, and again on a Wi-Fi connection (ConnectionChangeReceiver); unenrolling stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class LocationMatchTest {

    @Test
    public void enrollingACardStartsTheLocationServiceThatPostsThePhonesLocationAndUnenrollingStopsIt() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        String card = SignInApi.addCard(backend, user, "4111111111111111", "Everyday");
        AlertsSupport.enable(backend, user, card, "MLC");
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MainMenuActivity main = SignInSteps.signIn();

        // the card's Location match tile opens the settings, which ask whether the card is enrolled
        MlcSettingsActivity settings = PaymentsSupport.openTile(main, main.getString(R.string.location_match));
        SignInSteps.idleUntil(() -> backend.calls.stream().anyMatch(c -> c.endsWith("/mlc")));
        CardsSupport.settle();
        CheckBox enrol = settings.findViewById(R.id.cbMlcSetting);
        assertFalse(enrol.isChecked());

        enrol.setChecked(true);
        SignInSteps.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertTrue(AlertsApi.mlcCards(backend).contains(card));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.dortanix.action.START_LOCATION", started.getAction());

        // the service listens to the network provider and posts the phone's location
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(37.7941);
        here.setLongitude(-122.3951);
        here.setAccuracy(30);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        SignInSteps.idleUntil(() -> ((MLAContext) MLAContext.getService()).getMLASettings().getHomeAreaRadius() > 0);
        assertEquals(37.7941, AlertsApi.locationUpdates(backend).get(0).getAsJsonObject("geoLocationCoordinate").get("latitude").getAsDouble(), 1e-6);
        // the home area the backend answered is kept for the next location's rules
        assertEquals(1000, ((MLAContext) MLAContext.getService()).getMLASettings().getHomeAreaRadius());

        // the phone joins a Wi-Fi network: the system's connectivity broadcast reaches the receiver the
        // service registered, which asks the service for a location there, posted as a Wi-Fi event
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SignInSteps.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent wifiDetected = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.dortanix.action.WIFI_DETECTED", wifiDetected.getAction());
        service.withIntent(wifiDetected).startCommand(0, 2);
        Location cafe = new Location(here);
        cafe.setLatitude(37.8044);
        cafe.setLongitude(-122.2712);
        cafe.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(cafe);
        SignInSteps.idleUntil(() -> AlertsApi.locationUpdates(backend).size() > 1);
        assertEquals(-122.2712, AlertsApi.locationUpdates(backend).get(1).getAsJsonObject("geoLocationCoordinate").get("longitude").getAsDouble(), 1e-6);
        assertEquals(2, AlertsApi.locationUpdates(backend).get(1).get("source").getAsInt());

        // unenrolling the card stops the service
        enrol.setChecked(false);
        SignInSteps.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertFalse(AlertsApi.mlcCards(backend).contains(card));
        assertEquals("com.dortanix.action.STOP_LOCATION", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    }

    @Test
    public void aWifiConnectionAfterLocationMatchWasTurnedOffBringsTheServiceToTheForegroundBeforeItStops() {
        MLAContext.getService().startService(VmcpMlaCallbackHandler.getInstance());
        // a failed location update or a deleted profile turns it off; the Wi-Fi receiver stays registered
        RememberedData.setMlaServiceEnabled(false);
        Intent wifiDetected = new Intent("com.dortanix.action.WIFI_DETECTED").setClass(RuntimeEnvironment.getApplication(), LocationService.class);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, wifiDetected).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
