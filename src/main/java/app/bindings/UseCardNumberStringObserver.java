/*
 * Observer that casts each emitted value to String and shows it through
 * UseCardNumberFragment.displayDialogError on the captured fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.UseCardNumberFragment;

public final class UseCardNumberStringObserver implements Observer {
  private final UseCardNumberFragment fragment;

  public UseCardNumberStringObserver(final UseCardNumberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(final Object value) {
    // Null passes the cast unchanged.
    UseCardNumberFragment.displayDialogError(fragment, (String) value);
  }
}
