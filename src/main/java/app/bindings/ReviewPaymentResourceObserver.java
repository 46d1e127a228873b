/*
 * Observer that passes each Resource value, with the captured view model, to the static
 * ReviewPaymentViewModel.forwardTransactionResultToObserver. The sibling
 * ReviewPaymentStateObserver sends the same type to forwardTransactionResult instead.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.viewmodel.ReviewPaymentViewModel;

public final class ReviewPaymentResourceObserver implements Observer {
    private final ReviewPaymentViewModel model;

    public ReviewPaymentResourceObserver(ReviewPaymentViewModel model) {
        this.model = model;
    }

    @Override
    public final void onChanged(Object o) {
        ReviewPaymentViewModel.forwardTransactionResultToObserver(this.model, (Resource) o);
    }
}
