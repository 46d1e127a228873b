/*
 * Dagger members injector for MerchantIdInputFragment. Unlike the activity injectors, it fills no
 * base-class fields, only viewModel, which it takes from the provider on each call to
 * injectMembers.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid;

import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MerchantIdInputFragment_MembersInjector
    implements MembersInjector<MerchantIdInputFragment> {
  private final Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider;

  public MerchantIdInputFragment_MembersInjector(
      Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider) {
    // Checked only when Java assertions are enabled.
    assert recipientDetailsViewModelProvider != null;
    this.recipientDetailsViewModelProvider = recipientDetailsViewModelProvider;
  }

  public static MembersInjector<MerchantIdInputFragment> create(
      Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider) {
    return new MerchantIdInputFragment_MembersInjector(recipientDetailsViewModelProvider);
  }

  @Override
  public final void injectMembers(MerchantIdInputFragment instance) {
    // A null target is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = recipientDetailsViewModelProvider.get();
  }
}
