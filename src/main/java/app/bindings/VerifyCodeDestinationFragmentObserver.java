/*
 * Observer that casts each emitted value to VerifyCodeDestination and passes it with the captured
 * fragment to VerifyCodeFragment.handleDestination.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.codeVerification.VerifyCodeDestination;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeFragment;

public final class VerifyCodeDestinationFragmentObserver implements Observer {
  private final VerifyCodeFragment fragment;

  public VerifyCodeDestinationFragmentObserver(final VerifyCodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(final Object value) {
    // A value of another type throws ClassCastException here.
    VerifyCodeFragment.handleDestination(fragment, (VerifyCodeDestination) value);
  }
}
