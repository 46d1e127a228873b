package com.pelvinex.android.vmcp.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.vmcp.TestIssuerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Section 4: the store's install broadcast records the campaign the app was installed from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class InstallReferrerReceiverTest {

    @Test
    public void installBroadcastRecordsTheCampaignValues() {
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("referrer", "utm_source=newsletter&utm_medium=email&utm_campaign=virtual-card");

        RuntimeEnvironment.getApplication().sendBroadcast(install);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("newsletter", TagManagerHelper.getFromDataLayer(GTM.CustomDimensions.INSTALL_CAMPAIGN_SOURCE.getName()));
        assertEquals("email", TagManagerHelper.getFromDataLayer(GTM.CustomDimensions.INSTALL_CAMPAIGN_MEDIUM.getName()));
        assertEquals("virtual-card", TagManagerHelper.getFromDataLayer(GTM.CustomDimensions.INSTALL_CAMPAIGN_CPG.getName()));
        // a value the referrer does not carry is recorded empty
        assertEquals("", TagManagerHelper.getFromDataLayer(GTM.CustomDimensions.INSTALL_CAMPAIGN_CONTENT.getName()));
    }
}
