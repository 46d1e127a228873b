/*
 * Observer that forwards each emitted Boolean to ReviewPaymentFragment.setLoadingIndicator for the
 * held fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view.ReviewPaymentFragment;

public final class ReviewPaymentBooleanObserver implements Observer {
    private final ReviewPaymentFragment fragment;

    public ReviewPaymentBooleanObserver(ReviewPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is only cast, so a null emission is handed to the fragment as a null Boolean.
        ReviewPaymentFragment.setLoadingIndicator(this.fragment, (Boolean) obj);
    }
}
