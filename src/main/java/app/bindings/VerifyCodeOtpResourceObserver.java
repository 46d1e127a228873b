/*
 * Observer that pairs each emitted Resource with an OTPObject fixed at construction and forwards
 * both, with the view model, to VerifyCodeViewModel.handleVerifyOtpResult.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.codeVerification.model.OTPObject;
import com.pelvinex.android.vdca.codeVerification.viewmodel.VerifyCodeViewModel;

public final class VerifyCodeOtpResourceObserver implements Observer {
  private final VerifyCodeViewModel viewModel;

  /**
   * Captured once, so every result this observer receives is handled against the same OTP object.
   */
  private final OTPObject otpObject;

  public VerifyCodeOtpResourceObserver(final VerifyCodeViewModel viewModel,
      final OTPObject otpObject) {
    this.viewModel = viewModel;
    this.otpObject = otpObject;
  }

  @Override
  public final void onChanged(final Object value) {
    VerifyCodeViewModel.handleVerifyOtpResult(viewModel, otpObject, (Resource) value);
  }
}
