/*
 * Observer that passes each Destination value, with the captured activity, to the static
 * PaymentAmountEntryActivity.navigateToDestination. The expected type is the Destination from the
 * scanqrcode model package; any other type fails the cast.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view.PaymentAmountEntryActivity;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.Destination;

public final class PaymentAmountEntryDestinationObserver implements Observer {
    private final PaymentAmountEntryActivity activity;

    public PaymentAmountEntryDestinationObserver(PaymentAmountEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        PaymentAmountEntryActivity.navigateToDestination(this.activity, (Destination) o);
    }
}
