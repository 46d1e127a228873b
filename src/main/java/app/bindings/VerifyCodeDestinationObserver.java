/*
 * Observer that casts each emitted value to VerifyCodeDestination and passes it to
 * handleBackPressed on the captured activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.codeVerification.VerifyCodeDestination;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeActivity;

public final class VerifyCodeDestinationObserver implements Observer {
  private final VerifyCodeActivity activity;

  public VerifyCodeDestinationObserver(final VerifyCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    // Called as an instance method on the activity.
    this.activity.handleBackPressed((VerifyCodeDestination) value);
  }
}
