package com.pelvinex.android.vmcp.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Section 4: the device-admin receiver the manifest declares, as the system drives it: the user
 * activates it (pay in store needs a screen lock), the app's policy then asks for a numeric PIN of
 * 4 digits, and a request to deactivate it is answered with the app's warning.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class DeviceAdminPolicyReceiverTest {

    @Test
    public void enabledAdminRequiresANumericPinAndItsDeactivationIsWarned() {
        Application app = RuntimeEnvironment.getApplication();
        DevicePolicyManager manager = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        DeviceAdminPolicy policy = new DeviceAdminPolicy(app);
        ComponentName admin = policy.getPolicyAdmin();
        assertFalse(policy.isDeviceSecured());

        // the system activates the admin the manifest names and tells its receiver
        shadowOf(manager).setActiveAdmin(admin);
        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin));
        shadowOf(Looper.getMainLooper()).idle();

        // the phone has no screen lock yet: the policy the app sets asks for a numeric PIN of 4 or more
        assertFalse(policy.isDeviceSecured());
        assertEquals(DevicePolicyManager.PASSWORD_QUALITY_NUMERIC, manager.getPasswordQuality(admin));
        assertEquals(4, manager.getPasswordMinimumLength(admin));
        shadowOf(manager).setActivePasswordSufficient(true);
        assertTrue(policy.isDeviceSecured());

        // the user asks the system to deactivate it: the receiver's answer is the warning shown. The
        // system sends this request to the component itself; this host hands manifest receivers
        // only what their intent filter names (here DEVICE_ADMIN_ENABLED), so it goes to the
        // receiver the manifest registered for that filter
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        assertEquals(1, receivers.size());
        CharSequence warning = ((DeviceAdminReceiver) receivers.get(0)).onDisableRequested(app,
                new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED).setComponent(admin));
        assertEquals(app.getString(R.string.odv_device_admin_disable_prompt, app.getString(R.string.common_app_name)), warning.toString());
    }
}
