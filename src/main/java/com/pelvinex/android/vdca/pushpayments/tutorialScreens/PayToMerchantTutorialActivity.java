/*
 * Shows the scan-to-pay tutorial screen. Its primary button opens the scan-to-pay screen and
 * closes the tutorial. On creation it records the visit through the injected ScanToPayViewModel,
 * which requires injection to finish before that call.
 */
package com.pelvinex.android.vdca.pushpayments.tutorialScreens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel.ScanToPayViewModel;
import com.pelvinex.android.vmcp.R;

import javax.inject.Inject;

public class PayToMerchantTutorialActivity extends VdcaActivity {

    @Inject
    ScanToPayViewModel scanToPayViewModel;

    public static Intent createIntent(Context context) {
        return new Intent(context, PayToMerchantTutorialActivity.class);
    }

    @Override
    public String getScreenName() {
        // No screen name is reported for this activity.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_to_pay_tutorial);
        // Must run before the view model is used two lines below; otherwise scanToPayViewModel is
        // still null.
        getActivityComponent().inject(this);

        findViewById(R.id.btPrimaryAction).setOnClickListener(view -> navigateToScanToPay(this));
        scanToPayViewModel.userVisitedTutorial();
    }

    public static void navigateToScanToPay(PayToMerchantTutorialActivity activity) {
        activity.startActivity(ScanToPayActivity.createIntent(activity));
        // Finishing removes the tutorial from the back stack, so pressing Back on the scanner does
        // not return here.
        activity.finish();
    }

}
