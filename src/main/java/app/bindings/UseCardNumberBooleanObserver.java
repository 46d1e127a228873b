/*
 * Observer that casts each emitted value to Boolean and passes it to
 * UseCardNumberFragment.showLoadingIndicator for the captured fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.UseCardNumberFragment;

public final class UseCardNumberBooleanObserver implements Observer {
  private final UseCardNumberFragment fragment;

  public UseCardNumberBooleanObserver(final UseCardNumberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(final Object value) {
    // A non-Boolean value throws ClassCastException.
    UseCardNumberFragment.showLoadingIndicator(fragment, (Boolean) value);
  }
}
