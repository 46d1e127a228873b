/*
 * Fills the fragment's recipientDetailsViewModel field from a Provider when injectMembers runs.
 * The provider is checked by an assert, which only fires when assertions are enabled. A null
 * fragment is rejected with a NullPointerException before any field is set.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileNumberEntryFragment_MembersInjector implements MembersInjector<MobileNumberEntryFragment> {
  private final Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider;

  public MobileNumberEntryFragment_MembersInjector(
      Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider) {
    assert recipientDetailsViewModelProvider != null;
    this.recipientDetailsViewModelProvider = recipientDetailsViewModelProvider;
  }

  public static MembersInjector<MobileNumberEntryFragment> create(
      Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider) {
    return new MobileNumberEntryFragment_MembersInjector(recipientDetailsViewModelProvider);
  }

  @Override
  public void injectMembers(MobileNumberEntryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the same view model is reused depends on how
    // the provider is bound.
    instance.recipientDetailsViewModel = recipientDetailsViewModelProvider.get();
  }
}
