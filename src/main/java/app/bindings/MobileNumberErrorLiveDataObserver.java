/*
 * Observer that ignores the emitted value and calls
 * MobileNumberErrorFragment.triggerSearchAnotherNumber on the captured fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberErrorFragment;

public final class MobileNumberErrorLiveDataObserver implements Observer {
  private final com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberErrorFragment fragment;

  public MobileNumberErrorLiveDataObserver(
      com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberErrorFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * No cast is made, so any emission, including null, triggers the call.
   */
  @Override
  public final void onChanged(Object p1) {
    MobileNumberErrorFragment.triggerSearchAnotherNumber(fragment);
  }
}
