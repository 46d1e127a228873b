/*
 * Each change is cast to String and passed, with the activity held since construction, to the
 * static ScanToPayActivity.showFatalError.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to {@link ScanToPayActivity}.
 */
public final class ScanToPayStringObserver implements Observer {
  private final ScanToPayActivity activity;

  public ScanToPayStringObserver(ScanToPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object input) {
    // A non-String value throws ClassCastException; null passes the cast.
    ScanToPayActivity.showFatalError(this.activity, (String) input);
  }
}
