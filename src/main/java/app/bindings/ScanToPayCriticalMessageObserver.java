/*
 * Observer that passes each emitted String to ScanToPayActivity.showCriticalMessage for the
 * activity captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity;

public final class ScanToPayCriticalMessageObserver implements Observer {
  private final ScanToPayActivity activity;

  public ScanToPayCriticalMessageObserver(ScanToPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object p1) {
    ScanToPayActivity.showCriticalMessage(activity, (String) p1);
  }
}
