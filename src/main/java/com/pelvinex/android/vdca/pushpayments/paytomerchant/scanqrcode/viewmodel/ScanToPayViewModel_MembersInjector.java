/*
 * Sets the string resource provider on an existing ScanToPayViewModel, taking a fresh value from
 * its Provider on each injectMembers call.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanToPayViewModel_MembersInjector implements MembersInjector<ScanToPayViewModel> {
  private final Provider<ResourceProvider> stringResourceProvider;

  public ScanToPayViewModel_MembersInjector(Provider<ResourceProvider> stringResourceProvider) {
    assert stringResourceProvider != null;
    this.stringResourceProvider = stringResourceProvider;
  }

  public static MembersInjector<ScanToPayViewModel> create(
      Provider<ResourceProvider> stringResourceProvider) {
    return new ScanToPayViewModel_MembersInjector(stringResourceProvider);
  }

  @Override
  public final void injectMembers(ScanToPayViewModel instance) {
    // A null instance fails fast with a NullPointerException instead of a failed field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must stay visible to this class.
    instance.stringResourceProvider = stringResourceProvider.get();
  }
}
