/*
 * Observer that passes each Resource value to
 * TransactionsViewModel.handleTransactionHistoryResult. It also passes the captured view model and
 * the fromSwipeRefresh flag fixed at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.viewmodel.TransactionsViewModel;

public final class TransactionsResourceObserver implements Observer {
    private final boolean fromSwipeRefresh;
    private final TransactionsViewModel model;

    public TransactionsResourceObserver(TransactionsViewModel model, boolean fromSwipeRefresh) {
        this.model = model;
        this.fromSwipeRefresh = fromSwipeRefresh;
    }

    @Override
    public final void onChanged(Object o) {
        // The flag is fixed per instance, so refreshes started by a swipe and those that are not
        // each need their own observer.
        TransactionsViewModel.handleTransactionHistoryResult(this.model, this.fromSwipeRefresh, (Resource) o);
    }
}
