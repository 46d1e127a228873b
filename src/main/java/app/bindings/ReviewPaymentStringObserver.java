/*
 * Observer that passes each String value, with the captured fragment, to the static
 * ReviewPaymentFragment.setRecipientInitials. The value is forwarded unchanged, null included.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view.ReviewPaymentFragment;

public final class ReviewPaymentStringObserver implements Observer {
    private final ReviewPaymentFragment fragment;

    public ReviewPaymentStringObserver(ReviewPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        ReviewPaymentFragment.setRecipientInitials(this.fragment, (String) o);
    }
}
