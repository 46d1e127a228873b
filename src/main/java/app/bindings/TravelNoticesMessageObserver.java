/*
 * Each change is cast to String and passed, with the activity captured at construction, to the
 * static TravelNoticesActivity.showErrorMessage.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.vtns.travelnotices.TravelNoticesActivity;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to
 * {@link TravelNoticesActivity}.
 */
public final class TravelNoticesMessageObserver implements Observer {
  private final TravelNoticesActivity activity;

  public TravelNoticesMessageObserver(TravelNoticesActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object input) {
    // Non-String values throw ClassCastException; null passes the cast.
    TravelNoticesActivity.showErrorMessage(this.activity, (String) input);
  }
}
