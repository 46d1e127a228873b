/*
 * Click listener that forwards a click to AdditionalInfoActivity.continueButtonClicked for the
 * activity given at construction.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.vdca.pushpayments.additionalInfo.view.AdditionalInfoActivity;

public final class AdditionalInfoClickListener implements View.OnClickListener {
    private final AdditionalInfoActivity activity;

    public AdditionalInfoClickListener(AdditionalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not used, so the same listener behaves identically on whichever view
        // it is attached to.
        AdditionalInfoActivity.continueButtonClicked(this.activity);
    }
}
