/*
 * Observer that passes each android.net.Uri value, with the captured fragment, to the static
 * ReviewPaymentFragment.setRecipientImage. A value of another type throws ClassCastException at
 * the cast.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.net.Uri;

import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view.ReviewPaymentFragment;

public final class ReviewPaymentUriObserver implements Observer {
    private final ReviewPaymentFragment fragment;

    public ReviewPaymentUriObserver(ReviewPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        ReviewPaymentFragment.setRecipientImage(this.fragment, (Uri) o);
    }
}
