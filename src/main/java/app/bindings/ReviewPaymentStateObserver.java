/*
 * Observer that passes each Resource value, with the captured view model, to the static
 * ReviewPaymentViewModel.forwardTransactionResult. This is a different target from
 * ReviewPaymentResourceObserver, which calls forwardTransactionResultToObserver.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.viewmodel.ReviewPaymentViewModel;

public final class ReviewPaymentStateObserver implements Observer {
    private final ReviewPaymentViewModel model;

    public ReviewPaymentStateObserver(ReviewPaymentViewModel model) {
        this.model = model;
    }

    @Override
    public final void onChanged(Object o) {
        ReviewPaymentViewModel.forwardTransactionResult(this.model, (Resource) o);
    }
}
