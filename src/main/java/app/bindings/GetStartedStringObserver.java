package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.vtns.travelnotices.GetStartedFragment;

public final class GetStartedStringObserver implements Observer {
  private final GetStartedFragment fragment;

  public GetStartedStringObserver(final GetStartedFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each emitted String, null included, is shown through showError. Other types throw
   * ClassCastException.
   */
  @Override
  public final void onChanged(final Object value) {
    GetStartedFragment.showErrorMessage(fragment, (String) value);
  }
}
