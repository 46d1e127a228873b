/*
 * Observer that casts each emitted value to TravelNoticesModel and passes it with the captured
 * fragment to GetStartedFragment.navigateByView.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.vtns.model.TravelNoticesModel;
import com.pelvinex.android.vdca.vtns.travelnotices.GetStartedFragment;

public final class TravelNoticesModelObserver implements Observer {
  private final GetStartedFragment fragment;

  public TravelNoticesModelObserver(final GetStartedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(final Object value) {
    // Runs once for every emission.
    GetStartedFragment.navigateByView(fragment, (TravelNoticesModel) value);
  }
}
