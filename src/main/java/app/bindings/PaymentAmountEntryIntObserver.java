/*
 * Observer that converts each Number value to an int and passes it, with the captured activity, to
 * PaymentAmountEntryActivity.showDefaultRecipientIcon.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view.PaymentAmountEntryActivity;

public final class PaymentAmountEntryIntObserver implements Observer {
    private final PaymentAmountEntryActivity activity;

    public PaymentAmountEntryIntObserver(PaymentAmountEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        // A null value throws NullPointerException at intValue. A Long or Double is narrowed, so
        // 3.9 becomes 3.
        PaymentAmountEntryActivity.showDefaultRecipientIcon(this.activity, ((Number) o).intValue());
    }
}
