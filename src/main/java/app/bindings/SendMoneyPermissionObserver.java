/*
 * Observer that casts each emitted value to RequestPermissionViewModel.RequestPermissionState and
 * hands it to SendMoneyActivity.handleRequestPermissionState for the activity given at
 * construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.base.RequestPermissionViewModel;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity;

public final class SendMoneyPermissionObserver implements Observer {
  private final com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity activity;

  public SendMoneyPermissionObserver(
      com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity activity) {
    this.activity = activity;
  }

  /**
   * Any other value type throws ClassCastException before the activity is reached.
   */
  @Override
  public final void onChanged(Object p1) {
    SendMoneyActivity.handleRequestPermissionState(activity,
            (RequestPermissionViewModel.RequestPermissionState)
                    p1);
  }
}
