/*
 * Observer that forwards each emitted Boolean to TransactionsActivity.onFetchStateChanged for the
 * held activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.transactionhistory.view.TransactionsActivity;

public final class TransactionsActivityBooleanObserver implements Observer {
    private final TransactionsActivity activity;

    public TransactionsActivityBooleanObserver(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is cast, not unboxed, so a null emission reaches the callee as a null Boolean.
        TransactionsActivity.onFetchStateChanged(this.activity, (Boolean) obj);
    }
}
