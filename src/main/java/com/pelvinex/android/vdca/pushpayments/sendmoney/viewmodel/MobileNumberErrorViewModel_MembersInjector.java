/*
 * Sets the ResourceProvider field of a MobileNumberErrorViewModel after it has been constructed.
 * It throws on a null instance before touching any field.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileNumberErrorViewModel_MembersInjector
    implements MembersInjector<MobileNumberErrorViewModel> {
  private final Provider<ResourceProvider> stringResourceProvider;

  public MobileNumberErrorViewModel_MembersInjector(
      Provider<ResourceProvider> stringResourceProvider) {
    assert stringResourceProvider != null;
    this.stringResourceProvider = stringResourceProvider;
  }

  public static MembersInjector<MobileNumberErrorViewModel> create(
      Provider<ResourceProvider> stringResourceProvider) {
    return new MobileNumberErrorViewModel_MembersInjector(stringResourceProvider);
  }

  @Override
  public void injectMembers(MobileNumberErrorViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fetched from the provider at injection time, not at injector creation.
    instance.stringResourceProvider = stringResourceProvider.get();
  }
}
