package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.codeVerification.viewmodel.VerifyCodeViewModel;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to
 * {@link VerifyCodeViewModel}.
 */
public final class VerifyCodeResourceObserver implements Observer {
  private final VerifyCodeViewModel model;

  /**
   * Captured argument for the method reference to this callback
   */
  private final boolean retry;

  public VerifyCodeResourceObserver(VerifyCodeViewModel model, boolean retry) {
    this.model = model;
    this.retry = retry;
  }

  @Override
  public final void onChanged(Object input) {
    // The retry flag is fixed when the observer is built, so every change is handled with that
    // same flag.
    VerifyCodeViewModel.handleSendOtpResult(this.model, this.retry,
        (Resource) input);
  }
}
