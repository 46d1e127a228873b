/*
 * Observer that forwards each emitted String to TransactionsActivity.onTransactionsTextChanged for
 * the held activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.transactionhistory.view.TransactionsActivity;

public final class TransactionsActivityTextObserver implements Observer {
    private final TransactionsActivity activity;

    public TransactionsActivityTextObserver(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // A non-String value throws ClassCastException at the cast, while null is forwarded as
        // null.
        TransactionsActivity.onTransactionsTextChanged(this.activity, (String) obj);
    }
}
