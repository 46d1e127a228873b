/*
 * Observer that passes each emitted String to PaymentAmountEntryActivity.configureScreen for the
 * held activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view.PaymentAmountEntryActivity;

public final class PaymentAmountEntryTextObserver implements Observer {
    private final PaymentAmountEntryActivity activity;

    public PaymentAmountEntryTextObserver(PaymentAmountEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Null is forwarded unchanged, and a non-String value throws ClassCastException at the
        // cast.
        PaymentAmountEntryActivity.configureScreen(this.activity, (String) obj);
    }
}
