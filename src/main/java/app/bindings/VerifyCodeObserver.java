/*
 * Observer that casts each emitted value to Boolean and forwards it to
 * VerifyCodeFragment.showLoadingIndicator for the captured fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeFragment;

public final class VerifyCodeObserver implements Observer {
  private final com.pelvinex.android.vdca.codeVerification.view.VerifyCodeFragment fragment;

  public VerifyCodeObserver(
      com.pelvinex.android.vdca.codeVerification.view.VerifyCodeFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Non-Boolean values fail the cast with ClassCastException.
   */
  @Override
  public final void onChanged(Object p1) {
    VerifyCodeFragment.showLoadingIndicator(fragment, (Boolean) p1);
  }
}
