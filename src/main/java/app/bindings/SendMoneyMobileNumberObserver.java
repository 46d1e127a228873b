/*
 * Observer that casts each emitted value to UseMobileNumberFragment and passes it to the static
 * SendMoneyActivity.enableUiDestination.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.UseMobileNumberFragment;

public final class SendMoneyMobileNumberObserver implements Observer {
  private final SendMoneyActivity activity;

  public SendMoneyMobileNumberObserver(final SendMoneyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    // The emitted value is itself a fragment; any other type throws ClassCastException.
    SendMoneyActivity.enableUiDestination((UseMobileNumberFragment) value);
  }
}
