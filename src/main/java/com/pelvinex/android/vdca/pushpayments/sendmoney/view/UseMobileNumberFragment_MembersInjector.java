/*
 * Dagger members injector that sets UseMobileNumberFragment's recipientDetailsViewModel from a
 * single provider on each injectMembers call, rejecting a null fragment first.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseMobileNumberFragment_MembersInjector
    implements MembersInjector<UseMobileNumberFragment> {
  private final Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider;

  public UseMobileNumberFragment_MembersInjector(
      Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider) {
    // This check is an assertion, so it is skipped unless the JVM has assertions enabled.
    assert recipientDetailsViewModelProvider != null;
    this.recipientDetailsViewModelProvider = recipientDetailsViewModelProvider;
  }

  public static MembersInjector<UseMobileNumberFragment> create(
      Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider) {
    return new UseMobileNumberFragment_MembersInjector(recipientDetailsViewModelProvider);
  }

  @Override
  public final void injectMembers(UseMobileNumberFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called per injection, so whether this fragment and the card page share a view model
    // depends on the provider's binding scope.
    instance.recipientDetailsViewModel = recipientDetailsViewModelProvider.get();
  }
}
