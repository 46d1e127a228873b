/*
 * Observer that casts each emitted value to Validator and passes it to
 * UseCardNumberFragment.showValidationError for the captured fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.common.utils.validations.Validator;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.UseCardNumberFragment;

public final class UseCardNumberValidatorObserver implements Observer {
  private final UseCardNumberFragment fragment;

  public UseCardNumberValidatorObserver(final UseCardNumberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(final Object value) {
    // A value of another type throws ClassCastException before the fragment is reached.
    UseCardNumberFragment.showValidationError(fragment, (Validator) value);
  }
}
