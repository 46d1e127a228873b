/*
 * Shows each String emitted to this observer through the transactions activity's static
 * showCriticalMessage.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.transactionhistory.view.TransactionsActivity;

public final class TransactionsObserver implements Observer {
    private final TransactionsActivity activity;

    public TransactionsObserver(TransactionsActivity transactionsActivity) {
        this.activity = transactionsActivity;
    }

    @Override // android.arch.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A value that is not a String or null throws ClassCastException here.
        TransactionsActivity.showCriticalMessage(this.activity, (String) obj);
    }
}
