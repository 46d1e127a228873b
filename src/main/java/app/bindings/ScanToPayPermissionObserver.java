/*
 * Each change is cast to RequestPermissionViewModel.RequestPermissionState and handed, with the
 * activity captured at construction, to the static ScanToPayActivity.handlePermissionState.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.base.RequestPermissionViewModel;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to {@link ScanToPayActivity}.
 */
public final class ScanToPayPermissionObserver implements Observer {
  private final ScanToPayActivity activity;

  public ScanToPayPermissionObserver(ScanToPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object input) {
    // Other value types throw ClassCastException; ScanToPayStringObserver sends String values to
    // the same activity's showFatalError.
    ScanToPayActivity.handlePermissionState(this.activity,
        (RequestPermissionViewModel.RequestPermissionState) input);
  }
}
