package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.LaunchApi;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 1, app launch: device registration, the feature list and the first screen; no network; the
 * phone-state gate (job 40); the uncertified-device warning and the optional update; the version kill-switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class LaunchTest {

    @Test
    public void freshInstallRegistersTheDeviceFetchesFeaturesAndShowsWelcome() {
        Backend backend = LaunchSupport.freshBackend();

        Intent next = LaunchSupport.launch();

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.matches("POST /dps/apps/.*/device/v3/registration")));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.matches("POST /dps/vapps/.*/appdevices")));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.matches("GET /dps/vapps/.*/versions/.*/details")));
        // the device id the app remembers is the one the backend issued, and the app device was registered under it
        assertTrue(LaunchApi.devices(backend).containsKey(RememberedData.getDdtDeviceId()));
        assertTrue(LaunchApi.appDevices(backend).containsKey(RememberedData.getDdtDeviceId()));
        // the features the backend switched on are the app's
        assertTrue(FeaturesUtil.isFeatureSupported(AppFeatures.TRAVEL_NOTICES));
        assertTrue(FeaturesUtil.isFeatureSupported(AppFeatures.DIGITAL_ISSUANCE));
    }

    @Test
    public void withoutThePhoneStatePermissionTheLaunchAsksForItFirstAndGoesOnOnceAllowed() {
        Backend backend = LaunchSupport.freshBackend();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionCheckInterceptActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(backend.calls.toString(), backend.calls.stream().noneMatch(c -> c.contains("/device/v3/registration")));

        // job 40, the permission gate: it explains, its Continue has the system ask, the user allows,
        // and the launch starts again and registers the device
        PermissionCheckInterceptActivity gate = LaunchSupport.open(next);
        assertTrue(LaunchSupport.visibleTexts(gate).contains(gate.getString(R.string.common_bt_continue)));
        gate.findViewById(R.id.btPrimaryAction).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(gate).getLastRequestedPermission();
        // the system's permission dialog, which the user answers
        shadowOf(gate).getNextStartedActivity();
        LaunchSupport.grantLaunchPermissions();
        gate.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Activity again = LaunchSupport.open(LaunchSupport.nextStartedActivity(gate));
        assertTrue(again instanceof SplashActivity);
        assertEquals(WelcomeActivity.class.getName(), LaunchSupport.nextStartedActivity(again).getComponent().getClassName());
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.contains("/device/v3/registration")));
    }

    @Test
    public void theGateCreatedAgainOnceThePermissionIsGrantedInSettingsGoesOnToTheLaunch() {
        LaunchSupport.freshBackend();
        LaunchSupport.grantLaunchPermissions();
        PermissionCheckInterceptActivity gate = LaunchSupport.open(PermissionCheckInterceptActivity.createIntent(
                RuntimeEnvironment.getApplication(), RuntimePermissionHelper.RuntimePermissionType.DEVICE_DETAILS));
        gate.onActivityResult(101, Activity.RESULT_CANCELED, null);
        assertEquals(SplashActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutANetworkTheLaunchSaysSoCallsNothingAndClosesOnOk() {
        Backend backend = LaunchSupport.freshBackend();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LaunchSupport.grantLaunchPermissions();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.error_network_unavailable),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(backend.calls.toString(), backend.calls.isEmpty());
    }

    @Test
    public void anUncertifiedDeviceIsWarnedAndANewerVersionOffered() {
        Backend backend = LaunchSupport.freshBackend();
        LaunchApi.latestAppVersion(backend).set("99.01.00");
        LaunchApi.uncertifiedDevices(backend).add(Build.MODEL);
        LaunchSupport.grantLaunchPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // the launch waits on the warning until the user dismisses it
        SignInSteps.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.uncertified_device_warn_message),
                ((TextView) warning.findViewById(R.id.message)).getText().toString());
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // then the sign-in, reached from the welcome screen, offers the update
        WelcomeActivity welcome = LaunchSupport.open(LaunchSupport.nextStartedActivity(splash));
        SignInActivity signIn = CardsSupport.clickOpens(welcome, welcome.findViewById(R.id.txAlreadyEnrolled));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView offer = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(signIn.getString(R.string.app_optional_update_dialog_text), offer.getText().toString());
    }

    @Test
    public void updateRequiredAnswerOpensMandatoryUpdate() {
        Backend backend = LaunchSupport.freshBackend();
        LaunchApi.updateRequired(backend).set(true);

        Intent next = LaunchSupport.launch();

        assertEquals(MandatoryUpdateActivity.class.getName(), next.getComponent().getClassName());
        MandatoryUpdateActivity update = LaunchSupport.open(next);
        assertTrue(LaunchSupport.visibleTexts(update).toString(),
                LaunchSupport.visibleTexts(update).contains(update.getString(R.string.mandatory_update_button)));
    }
}
