/*
 * Observer that discards the emitted value and calls
 * MobileNumberErrorFragment.triggerSwitchToCardFragment for the captured fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberErrorFragment;

public final class MobileNumberErrorObserver implements Observer {
  private final com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberErrorFragment fragment;

  public MobileNumberErrorObserver(
      com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberErrorFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Because the value is unused, every emission of any type leads to the call.
   */
  @Override
  public final void onChanged(Object p1) {
    MobileNumberErrorFragment.triggerSwitchToCardFragment(fragment);
  }
}
