/*
 * Observer that forwards each emitted String to ReviewPaymentFragment.handleGsmError for the held
 * fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view.ReviewPaymentFragment;

public final class ReviewPaymentTextObserver implements Observer {
    private final ReviewPaymentFragment fragment;

    public ReviewPaymentTextObserver(ReviewPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null emission reaches handleGsmError as null, because the String cast does not reject
        // it.
        ReviewPaymentFragment.handleGsmError(this.fragment, (String) obj);
    }
}
