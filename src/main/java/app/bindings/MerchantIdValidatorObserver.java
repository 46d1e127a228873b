/*
 * Each change is cast to Validator and passed, with the fragment captured at construction, to the
 * static MerchantIdInputFragment.showMerchantIdError.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.common.utils.validations.Validator;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid.MerchantIdInputFragment;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to
 * {@link MerchantIdInputFragment}.
 */
public final class MerchantIdValidatorObserver implements Observer {
  private final MerchantIdInputFragment fragment;

  public MerchantIdValidatorObserver(MerchantIdInputFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // Any value that is not a Validator throws ClassCastException; null passes the cast and
    // reaches the fragment method.
    MerchantIdInputFragment.showMerchantIdError(this.fragment, (Validator) input);
  }
}
