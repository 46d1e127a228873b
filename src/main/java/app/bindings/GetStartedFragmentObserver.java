/*
 * Each change is cast to Boolean and given, with the fragment captured at construction, to the
 * static GetStartedFragment.showLoading.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.vtns.travelnotices.GetStartedFragment;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to {@link GetStartedFragment}.
 */
public final class GetStartedFragmentObserver implements Observer {
  private final GetStartedFragment fragment;

  public GetStartedFragmentObserver(GetStartedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // Any non-Boolean value throws ClassCastException; null passes the cast.
    GetStartedFragment.showLoading(this.fragment, (Boolean) input);
  }
}
