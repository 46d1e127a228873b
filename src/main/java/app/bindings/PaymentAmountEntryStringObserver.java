/*
 * Observer that passes each String value, with the captured activity, to the static
 * PaymentAmountEntryActivity.setAmountText. Null passes the cast and reaches that method
 * unchanged.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view.PaymentAmountEntryActivity;

public final class PaymentAmountEntryStringObserver implements Observer {
    private final PaymentAmountEntryActivity activity;

    public PaymentAmountEntryStringObserver(PaymentAmountEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        PaymentAmountEntryActivity.setAmountText(this.activity, (String) o);
    }
}
