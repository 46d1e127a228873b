/*
 * Sets the resource provider field declared on BasePaymentViewModel for an
 * AdditionalInfoViewModel, taking a fresh value from the provider on each injection.
 */
package com.pelvinex.android.vdca.pushpayments.additionalInfo.viewModel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.pushpayments.BasePaymentViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdditionalInfoViewModel_MembersInjector implements MembersInjector<AdditionalInfoViewModel> {
  private final Provider<ResourceProvider> stringResourceProvider;

  public AdditionalInfoViewModel_MembersInjector(
      Provider<ResourceProvider> stringResourceProvider) {
    assert stringResourceProvider != null;
    this.stringResourceProvider = stringResourceProvider;
  }

  public static MembersInjector<AdditionalInfoViewModel> create(
      Provider<ResourceProvider> stringResourceProvider) {
    return new AdditionalInfoViewModel_MembersInjector(stringResourceProvider);
  }

  /**
   * A null instance raises NullPointerException. The cast below targets the base class's field
   * rather than the private field of the same name in AdditionalInfoViewModel.
   */
  @Override
  public final void injectMembers(AdditionalInfoViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BasePaymentViewModel) instance).stringResourceProvider = stringResourceProvider.get();
  }
}
