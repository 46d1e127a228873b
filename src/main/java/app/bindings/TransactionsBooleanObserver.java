/*
 * Observer that casts each emitted value to Boolean and passes it to
 * TransactionsActivity.showProgress for the captured activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.transactionhistory.view.TransactionsActivity;

public final class TransactionsBooleanObserver implements Observer {
  private final TransactionsActivity activity;

  public TransactionsBooleanObserver(final TransactionsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    // A non-Boolean value throws ClassCastException.
    TransactionsActivity.showProgress(activity, (Boolean) value);
  }
}
