/*
 * Each change is cast to RecipientDetailsDestination and passed, with the fragment held since
 * construction, to the static MerchantIdInputFragment.handleDestination.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.RecipientDetailsDestination;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid.MerchantIdInputFragment;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to
 * {@link MerchantIdInputFragment}.
 */
public final class MerchantIdRecipientObserver implements Observer {
  private final MerchantIdInputFragment fragment;

  public MerchantIdRecipientObserver(MerchantIdInputFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // A MerchantIdValidatorObserver can target the same fragment with Validator values; this cast
    // throws ClassCastException for anything but a destination or null.
    MerchantIdInputFragment.handleDestination(this.fragment,
        (RecipientDetailsDestination) input);
  }
}
