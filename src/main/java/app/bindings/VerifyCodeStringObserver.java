/*
 * Observer that casts each emitted value to String and passes it to
 * VerifyCodeFragment.relayDialogError for the captured fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeFragment;

public final class VerifyCodeStringObserver implements Observer {
  private final VerifyCodeFragment fragment;

  public VerifyCodeStringObserver(final VerifyCodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(final Object value) {
    // Null passes the cast unchanged.
    VerifyCodeFragment.relayDialogError(fragment, (String) value);
  }
}
