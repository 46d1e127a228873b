/*
 * Observer that shows each emitted String through the held activity's showDialogError.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.transactionhistory.view.TransactionsActivity;

public final class TransactionsActivityErrorObserver implements Observer {
    private final TransactionsActivity activity;

    public TransactionsActivityErrorObserver(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // This calls the instance method directly, unlike the sibling observers that go through
        // static helpers, and null is passed on unchanged.
        this.activity.showDialogError((String) obj);
    }
}
