/*
 * Observer that converts each Number value to an int with intValue and passes it, with the
 * captured fragment, to ReviewPaymentFragment.setDefaultRecipientImage. A null value throws
 * NullPointerException at the conversion.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view.ReviewPaymentFragment;

public final class ReviewPaymentIntObserver implements Observer {
    private final ReviewPaymentFragment fragment;

    public ReviewPaymentIntObserver(ReviewPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        ReviewPaymentFragment.setDefaultRecipientImage(this.fragment, ((Number) o).intValue());
    }
}
