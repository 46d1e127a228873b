/*
 * Observer that forwards each emitted PushPaymentsDestination to
 * ReviewPaymentFragment.handleDestination for the fragment given at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.model.PushPaymentsDestination;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view.ReviewPaymentFragment;

public final class ReviewPaymentDestinationObserver implements Observer {
    private final ReviewPaymentFragment fragment;

    public ReviewPaymentDestinationObserver(ReviewPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast throws ClassCastException for any other type, while null is passed through to
        // handleDestination.
        ReviewPaymentFragment.handleDestination(this.fragment, (PushPaymentsDestination) obj);
    }
}
