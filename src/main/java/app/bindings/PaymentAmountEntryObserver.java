/*
 * Calls the payment amount entry activity's static closeWithResult whenever the observed value
 * changes.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view.PaymentAmountEntryActivity;

public final class PaymentAmountEntryObserver implements Observer {
    private final PaymentAmountEntryActivity activity;

    public PaymentAmountEntryObserver(PaymentAmountEntryActivity paymentAmountEntryActivity) {
        this.activity = paymentAmountEntryActivity;
    }

    @Override // android.arch.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The emitted value is not used, so any emission, null included, triggers closeWithResult.
        PaymentAmountEntryActivity.closeWithResult(this.activity);
    }
}
