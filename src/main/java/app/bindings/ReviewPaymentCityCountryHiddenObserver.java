/*
 * Observer that passes each Boolean value, with the captured fragment, to the static
 * ReviewPaymentFragment.setCityCountryHidden. The cast keeps the value boxed, so null is passed on
 * rather than unboxed.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view.ReviewPaymentFragment;

public final class ReviewPaymentCityCountryHiddenObserver implements Observer {
    private final ReviewPaymentFragment fragment;

    public ReviewPaymentCityCountryHiddenObserver(ReviewPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        ReviewPaymentFragment.setCityCountryHidden(this.fragment, (Boolean) o);
    }
}
