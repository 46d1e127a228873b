/*
 * Click listener that calls PayToMerchantTutorialActivity.navigateToScanToPay for the activity
 * given at construction.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.vdca.pushpayments.tutorialScreens.PayToMerchantTutorialActivity;

public final class PayToMerchantTutorialClickListener implements View.OnClickListener {
    private final PayToMerchantTutorialActivity activity;

    public PayToMerchantTutorialClickListener(PayToMerchantTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is unused, so any view carrying this listener triggers the same
        // navigation.
        PayToMerchantTutorialActivity.navigateToScanToPay(this.activity);
    }
}
