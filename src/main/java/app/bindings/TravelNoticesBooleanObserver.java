/*
 * Observer that casts each emitted value to Boolean and passes it to
 * TravelNoticesActivity.setLoadingVisible for the captured activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.vtns.travelnotices.TravelNoticesActivity;

public final class TravelNoticesBooleanObserver implements Observer {
  private final TravelNoticesActivity activity;

  public TravelNoticesBooleanObserver(final TravelNoticesActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    // A non-Boolean value throws ClassCastException.
    TravelNoticesActivity.setLoadingVisible(activity, (Boolean) value);
  }
}
