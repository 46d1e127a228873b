/*
 * An Observer that unboxes each emitted Number to an int and passes it to
 * SuccessfulPaymentActivity.showDefaultRecipientIcon; a null value throws NullPointerException and
 * a Long is narrowed by intValue.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.paymentstatus.successfulpayment.SuccessfulPaymentActivity;

public final class SuccessfulPaymentCodeObserver implements Observer {
    private final SuccessfulPaymentActivity activity;

    public SuccessfulPaymentCodeObserver(SuccessfulPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        SuccessfulPaymentActivity.showDefaultRecipientIcon(activity, ((Number) obj).intValue());
    }
}
