/*
 * Observer that casts each emitted value to Boolean and passes it to
 * VerifyCodeFragment.hideLoadingIndicator for the captured fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeFragment;

public final class VerifyCodeBooleanObserver implements Observer {
  private final VerifyCodeFragment fragment;

  public VerifyCodeBooleanObserver(final VerifyCodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(final Object value) {
    // A non-Boolean value throws ClassCastException.
    VerifyCodeFragment.hideLoadingIndicator(fragment, (Boolean) value);
  }
}
