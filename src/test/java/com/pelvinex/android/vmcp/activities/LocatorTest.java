package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Job 37, the locator, signed out: places around the phone on the map, a pin's details, the list filtered by type, a search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class LocatorTest {

    /** The phone is in San Francisco, near the Market Street branch, with location services on. */
    private static void phoneAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Opens the locator from the sign-in screen's menu; the user then allows location when it asks. */
    private static LocatorActivity openLocator() {
        SignInActivity landing = SignInSteps.openSignIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(landing).clickMenuItem(R.id.action_locator);
        LocatorActivity locator = LaunchSupport.open(LaunchSupport.nextStartedActivity(landing));
        CardsSupport.settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(locator).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        locator.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
        return locator;
    }

    @Test
    public void nearbyPlacesShowOnTheMapAndAPinOpensItsDetails() {
        Backend backend = LaunchSupport.freshBackend();
        phoneAt(37.7946, -122.3950);

        LocatorActivity locator = openLocator();
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(locator).contains("1 Market St"));

        // the places of both types within reach, nearest first; New York's are too far away
        List<String> texts = LaunchSupport.visibleTexts(locator);
        assertTrue(texts.toString(), texts.contains("1 Ferry Building") && texts.contains("400 Hamilton Ave"));
        assertFalse(texts.toString(), texts.contains("40 Wall St"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.endsWith("/locations")));

        LocatorDetailViewActivity detail = CardsSupport.clickOpens(locator, CardsSupport.withText(locator, "1 Market St"));
        List<String> details = LaunchSupport.visibleTexts(detail);
        assertTrue(details.toString(), details.contains("Market Street Branch") && details.contains("Branch"));
        assertTrue(details.toString(), details.contains(" 9:00 AM - 5:00 PM") && details.contains(" Closed"));

        shadowOf(locator).clickMenuItem(R.id.list_view);
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(locator).contains("Ferry Building ATM"));
        assertTrue(LaunchSupport.visibleTexts(locator).contains("Market Street Branch"));

        // the filter, each type with its pin: without ATMs the list keeps the branches alone
        shadowOf(locator).clickMenuItem(R.id.filter);
        SignInSteps.idleUntil(() -> locator.getSupportFragmentManager().findFragmentByTag("mapFragment") != null);
        AlertDialog filter = (AlertDialog) ((DialogFragment) locator.getSupportFragmentManager().findFragmentByTag("mapFragment")).getDialog();
        ListView types = filter.findViewById(R.id.locationTypeList);
        SignInSteps.idleUntil(() -> backend.calls.contains("GET /locator/markers/ATM_android_1x.png"));
        for (int i = 0; i < types.getChildCount(); i++) {
            View row = types.getChildAt(i);
            if ("ATM".contentEquals(((TextView) row.findViewById(R.id.locationTitle)).getText())) {
                ((CheckBox) row.findViewById(R.id.locationTypeCbx)).setChecked(false);
            }
        }
        filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignInSteps.idleUntil(() -> !LaunchSupport.visibleTexts(locator).contains("Ferry Building ATM"));
        texts = LaunchSupport.visibleTexts(locator);
        assertTrue(texts.toString(), texts.contains("Market Street Branch") && !texts.contains("Ferry Building ATM"));
        assertTrue(backend.calls.toString(), backend.calls.contains("GET /locator/markers/BRANCH_android_1x.png"));
    }

    @Test
    public void aSearchSuggestsTheCityAndOneThatMatchesNothingSaysSo() {
        LaunchSupport.freshBackend();
        phoneAt(37.7946, -122.3950);
        LocatorActivity locator = openLocator();
        EditText search = locator.findViewById(R.id.etSearchView);

        search.setText("new york");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(locator).contains("New York, NY"));
        ((View) CardsSupport.withText(locator, "New York, NY").getParent()).performClick();
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(locator).contains("1500 Broadway"));
        assertTrue(LaunchSupport.visibleTexts(locator).toString(), LaunchSupport.visibleTexts(locator).contains("40 Wall St"));
        assertFalse(LaunchSupport.visibleTexts(locator).contains("1 Market St"));

        search.setText("Atlantis");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(locator).contains(locator.getString(R.string.loc_no_records_found_text)));
        assertEquals(View.VISIBLE, locator.findViewById(R.id.tvNoLocationMsg).getVisibility());
    }

    @Test
    public void aSearchThatMatchesAfterOneThatMatchedNothingNoLongerSaysSo() {
        LaunchSupport.freshBackend();
        phoneAt(37.7946, -122.3950);
        LocatorActivity locator = openLocator();
        EditText search = locator.findViewById(R.id.etSearchView);

        search.setText("Atlantis");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(locator).contains(locator.getString(R.string.loc_no_records_found_text)));
        search.setText("new york");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(locator).contains("New York, NY"));
        assertFalse(LaunchSupport.visibleTexts(locator).contains(locator.getString(R.string.loc_no_records_found_text)));

        ((View) CardsSupport.withText(locator, "New York, NY").getParent()).performClick();
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(locator).contains("1500 Broadway"));
    }
}
