/*
 * Observer that ignores the notified value and calls PaymentAmountEntryActivity.playAmountZoomIn
 * for the captured activity. Each notification triggers that call, whatever its value.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view.PaymentAmountEntryActivity;

public final class PaymentAmountEntryStateObserver implements Observer {
    private final PaymentAmountEntryActivity activity;

    public PaymentAmountEntryStateObserver(PaymentAmountEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        PaymentAmountEntryActivity.playAmountZoomIn(this.activity);
    }
}
