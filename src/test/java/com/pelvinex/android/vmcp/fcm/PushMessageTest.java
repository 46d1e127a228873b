package com.pelvinex.android.vmcp.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.DeepLinkStateHandler;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.activities.SplashActivity;
import com.pelvinex.android.vmcp.services.UpdateTokenStatusService;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.LaunchApi;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Section 3, push messages. The cloud delivery is not to be had here: the test plays its part, handing
 * the app's own service a message with the data keys that service reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class PushMessageTest {

    private static void deliver(String... keyValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < keyValues.length; i += 2) {
            message.addData(keyValues[i], keyValues[i + 1]);
        }
        Robolectric.buildService(VmcpFcmListenerService.class).create().get().onMessageReceived(message.build());
    }

    private static List<Notification> notifications() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void plainMessageBecomesANotificationThatOpensTheApp() {
        deliver("message", "Your new card is on its way");

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("Your new card is on its way", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // signed out, a tap starts the app from its launch
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void deepLinkMessageKeepsTheFeatureForAfterSignIn() {
        deliver("message", "Set up travel notices", "deeplinkUrl", "https://card-service.example/app/travel");

        assertEquals(1, notifications().size());
        assertEquals("travel", DeepLinkStateHandler.getInstance().getFeatureNameInDeepLinkURI());
    }

    @Test
    public void tokenEventGoesToItsServiceWithoutANotification() {
        deliver("message", "{\"eventType\":\"TOKEN_STATUS_UPDATED\",\"eventData\":{\"vProvisionedTokenID\":\"tok-1\",\"panGuid\":\"pan-1\"}}");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateTokenStatusService.class.getName(), started.getComponent().getClassName());
        assertEquals("tok-1", started.getStringExtra("vProvisionedTokenID"));
        assertEquals("pan-1", started.getStringExtra("KEY_PAN_GUID"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void theLaunchRegistersThePushTokenTheDeviceHoldsWithTheBackend() {
        Backend backend = LaunchSupport.freshBackend();
        // the token an earlier registration persisted (FcmRegistrationHelper keeps it here); this
        // issuer build's sender id switches the launch's own FCM registration off, so the launch
        // registers the token the device holds
        RememberedData.setGcmRegistrationId("fcm-token-1");

        LaunchSupport.launch();

        JsonObject appDevice = LaunchApi.appDevices(backend).get(RememberedData.getDdtDeviceId());
        assertEquals("fcm-token-1", appDevice.get("token").getAsString());
    }

    @Test
    public void aPushWithoutAMessageOrWithAnEventTypeTheAppDoesNotKnowIsDropped() {
        deliver("deeplinkUrl", "https://card-service.example/app/travel");
        deliver("message", "{\"eventType\":\"TOKEN_DELETED\",\"eventData\":{\"vProvisionedTokenID\":\"tok-1\",\"panGuid\":\"pan-1\"}}");

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(0, notifications().size());
    }

    @Test
    public void tokenEventWithoutItsPanIsDropped() {
        deliver("message", "{\"eventType\":\"TOKEN_STATUS_UPDATED\",\"eventData\":{\"vProvisionedTokenID\":\"tok-1\"}}");

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(0, notifications().size());
    }
}
