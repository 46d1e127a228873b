/*
 * Observer that forwards each emitted ReviewPaymentUiInfo to ReviewPaymentFragment.bindUiInfo for
 * the fragment given at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.model.ReviewPaymentUiInfo;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view.ReviewPaymentFragment;

public final class ReviewPaymentUiInfoObserver implements Observer {
    private final ReviewPaymentFragment fragment;

    public ReviewPaymentUiInfoObserver(ReviewPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A value of another type throws ClassCastException here, while null is passed on to
        // bindUiInfo unchanged.
        ReviewPaymentFragment.bindUiInfo(this.fragment, (ReviewPaymentUiInfo) obj);
    }
}
