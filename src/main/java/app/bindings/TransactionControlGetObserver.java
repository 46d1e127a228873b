/*
 * Each change is cast to Resource and passed to processGetGranularCardTransactionControls on the
 * fragment held since construction, an instance call unlike the static calls the other observers
 * here make.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.TransactionControlFragment;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to
 * {@link TransactionControlFragment}.
 */
public final class TransactionControlGetObserver implements Observer {
  private final TransactionControlFragment fragment;

  public TransactionControlGetObserver(TransactionControlFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // A non-Resource value throws ClassCastException; null passes through.
    this.fragment.processGetGranularCardTransactionControls(
        (Resource) input);
  }
}
