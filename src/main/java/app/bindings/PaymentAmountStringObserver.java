/*
 * Passes each emitted String to PaymentAmountEntryActivity.showRecipientInitials for the activity
 * captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view.PaymentAmountEntryActivity;

public final class PaymentAmountStringObserver implements Observer {
    private final PaymentAmountEntryActivity activity;

    public PaymentAmountStringObserver(PaymentAmountEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        // Null passes the cast and is forwarded unchanged.
        PaymentAmountEntryActivity.showRecipientInitials(activity, (String) obj);
    }
}
