/*
 * Passes each emitted Uri to PaymentAmountEntryActivity.showRecipientImage for the activity
 * captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.net.Uri;

import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view.PaymentAmountEntryActivity;

public final class PaymentAmountUriObserver implements Observer {
    private final PaymentAmountEntryActivity activity;

    public PaymentAmountUriObserver(PaymentAmountEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        // A non-Uri value throws ClassCastException; null is forwarded.
        PaymentAmountEntryActivity.showRecipientImage(activity, (Uri) obj);
    }
}
