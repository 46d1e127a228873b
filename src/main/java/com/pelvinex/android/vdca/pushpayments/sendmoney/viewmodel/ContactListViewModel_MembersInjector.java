/*
 * Fills the single field-injected dependency of ContactListViewModel, a ResourceProvider, after
 * the view model has been constructed.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactListViewModel_MembersInjector
    implements MembersInjector<ContactListViewModel> {
  private final Provider<ResourceProvider> stringResourceProvider;

  public ContactListViewModel_MembersInjector(
      Provider<ResourceProvider> stringResourceProvider) {
    assert stringResourceProvider != null;
    this.stringResourceProvider = stringResourceProvider;
  }

  public static MembersInjector<ContactListViewModel> create(
      Provider<ResourceProvider> stringResourceProvider) {
    return new ContactListViewModel_MembersInjector(stringResourceProvider);
  }

  @Override
  public void injectMembers(ContactListViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection, so whether instances share a ResourceProvider
    // depends on how that provider is scoped.
    instance.stringResourceProvider = stringResourceProvider.get();
  }
}
