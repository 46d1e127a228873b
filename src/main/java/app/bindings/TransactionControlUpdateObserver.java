/*
 * Each change is cast to Resource and passed to processUpdateGranularCardTransactionControls on
 * the held fragment, an instance call; TransactionControlGetObserver feeds the same fragment's get
 * path.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.TransactionControlFragment;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to
 * {@link TransactionControlFragment}.
 */
public final class TransactionControlUpdateObserver implements Observer {
  private final TransactionControlFragment fragment;

  public TransactionControlUpdateObserver(TransactionControlFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // A non-Resource value throws ClassCastException; null passes through.
    this.fragment.processUpdateGranularCardTransactionControls(
        (Resource) input);
  }
}
