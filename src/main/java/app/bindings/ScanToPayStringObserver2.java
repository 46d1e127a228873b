package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity;

public final class ScanToPayStringObserver2 implements Observer {
  private final ScanToPayActivity activity;

  public ScanToPayStringObserver2(ScanToPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object p1) {
    // Each String, null included, goes to showCriticalMessage. Values of other types throw on the
    // cast.
    ScanToPayActivity.showCriticalMessage(activity, (String) p1);
  }
}
