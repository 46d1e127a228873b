/*
 * Sets MobileNumberErrorFragment's mobileNumberErrorViewModel from a Provider during injection.
 * The provider is checked by an assert, which only fires when assertions are enabled. A null
 * fragment throws NullPointerException before any field is touched.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.MobileNumberErrorViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileNumberErrorFragment_MembersInjector implements MembersInjector<MobileNumberErrorFragment> {
  private final Provider<MobileNumberErrorViewModel> mobileNumberErrorViewModelProvider;

  public MobileNumberErrorFragment_MembersInjector(
      Provider<MobileNumberErrorViewModel> mobileNumberErrorViewModelProvider) {
    assert mobileNumberErrorViewModelProvider != null;
    this.mobileNumberErrorViewModelProvider = mobileNumberErrorViewModelProvider;
  }

  public static MembersInjector<MobileNumberErrorFragment> create(
      Provider<MobileNumberErrorViewModel> mobileNumberErrorViewModelProvider) {
    return new MobileNumberErrorFragment_MembersInjector(mobileNumberErrorViewModelProvider);
  }

  @Override
  public void injectMembers(MobileNumberErrorFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call does a fresh provider lookup, so whether the fragments share one instance depends
    // on the provider's binding.
    instance.mobileNumberErrorViewModel = mobileNumberErrorViewModelProvider.get();
  }
}
