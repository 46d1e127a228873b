/*
 * Passes each emitted list of transactions to TransactionsActivity.showTransactions, along with
 * the activity captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.vdca.pushpayments.transactionhistory.view.TransactionsActivity;

import java.util.List;

/**
 * {@link Observer} that passes the user's transactions to the {@link TransactionsActivity}.
 */
public final class TransactionsListObserver implements Observer<List> {

    /**
     * The activity that displays every update; set once in the constructor.
     */
    private final TransactionsActivity activity;

    public TransactionsListObserver(final TransactionsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable final List transactions) {
        // A raw List, possibly null, is forwarded unchecked to the static method.
        TransactionsActivity.showTransactions(this.activity, transactions);
    }
}
