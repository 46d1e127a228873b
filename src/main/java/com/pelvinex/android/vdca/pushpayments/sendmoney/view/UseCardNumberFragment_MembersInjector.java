/*
 * Dagger members injector that sets UseCardNumberFragment's recipientDetailsViewModel from a
 * single provider on each injectMembers call, rejecting a null fragment first.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCardNumberFragment_MembersInjector
    implements MembersInjector<UseCardNumberFragment> {
  private final Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider;

  public UseCardNumberFragment_MembersInjector(
      Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider) {
    // This check is an assertion, so it is skipped unless the JVM has assertions enabled.
    assert recipientDetailsViewModelProvider != null;
    this.recipientDetailsViewModelProvider = recipientDetailsViewModelProvider;
  }

  public static MembersInjector<UseCardNumberFragment> create(
      Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider) {
    return new UseCardNumberFragment_MembersInjector(recipientDetailsViewModelProvider);
  }

  @Override
  public final void injectMembers(UseCardNumberFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called per injection, so whether fragments share the view model depends on the
    // provider's binding scope.
    instance.recipientDetailsViewModel = recipientDetailsViewModelProvider.get();
  }
}
