/*
 * Observer with the same behaviour as TransactionControlObserver2: each emitted Resource goes to
 * processUpdateGranularCardTransactionControls on the captured fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.TransactionControlFragment;

public final class TransactionControlUpdateObserver2 implements Observer {
  private final TransactionControlFragment fragment;

  public TransactionControlUpdateObserver2(TransactionControlFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Values must be Resource or null, or the cast throws.
   */
  @Override
  public final void onChanged(Object p1) {
    fragment.processUpdateGranularCardTransactionControls((Resource) p1);
  }
}
