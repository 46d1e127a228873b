/*
 * Observer that ignores the emitted value and calls SendMoneyActivity.finishActivity on the
 * captured activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity;

public final class SendMoneyActivityObserver implements Observer {
  private final com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity activity;

  public SendMoneyActivityObserver(
      com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity activity) {
    this.activity = activity;
  }

  /**
   * No cast is made, so every emission, null included, reaches the call.
   */
  @Override
  public final void onChanged(Object p1) {
    SendMoneyActivity.finishActivity(activity);
  }
}
