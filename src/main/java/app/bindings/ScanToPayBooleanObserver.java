/*
 * Observer that casts each emitted value to Boolean and passes it to ScanToPayActivity.setLoading
 * for the captured activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity;

public final class ScanToPayBooleanObserver implements Observer {
  private final ScanToPayActivity activity;

  public ScanToPayBooleanObserver(final ScanToPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    // A non-Boolean value throws ClassCastException.
    ScanToPayActivity.setLoading(activity, (Boolean) value);
  }
}
