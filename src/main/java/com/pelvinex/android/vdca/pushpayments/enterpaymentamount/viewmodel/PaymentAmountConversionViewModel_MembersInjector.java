/*
 * Sets the stringResourceProvider field of PaymentAmountConversionViewModel from its provider, the
 * one member filled after construction. The view model factory applies an injector of this type
 * right after calling the constructor.
 */
package com.pelvinex.android.vdca.pushpayments.enterpaymentamount.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentAmountConversionViewModel_MembersInjector
    implements MembersInjector<PaymentAmountConversionViewModel> {
  private final Provider<ResourceProvider> stringResourceProvider;

  public PaymentAmountConversionViewModel_MembersInjector(
      Provider<ResourceProvider> stringResourceProvider) {
    assert stringResourceProvider != null;
    this.stringResourceProvider = stringResourceProvider;
  }

  public static MembersInjector<PaymentAmountConversionViewModel> create(
      Provider<ResourceProvider> stringResourceProvider) {
    return new PaymentAmountConversionViewModel_MembersInjector(stringResourceProvider);
  }

  @Override
  public final void injectMembers(PaymentAmountConversionViewModel instance) {
    // A null instance fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether instances share a value depends on the
    // provider's binding.
    instance.stringResourceProvider = stringResourceProvider.get();
  }
}
