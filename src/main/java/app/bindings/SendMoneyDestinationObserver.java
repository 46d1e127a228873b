/*
 * Observer that casts each emitted value to Destination and passes it with the captured activity
 * to SendMoneyActivity.handleDestination.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.Destination;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity;

public final class SendMoneyDestinationObserver implements Observer {
  private final SendMoneyActivity activity;

  public SendMoneyDestinationObserver(final SendMoneyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    // Destination is the type imported from the scanqrcode model package.
    SendMoneyActivity.handleDestination(activity, (Destination) value);
  }
}
