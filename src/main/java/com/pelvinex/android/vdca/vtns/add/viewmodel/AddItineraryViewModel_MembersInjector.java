/*
 * Sets the repository field of an AddItineraryViewModel from its provider, as the second step
 * after the constructor. A null instance is rejected rather than silently skipped.
 */
package com.pelvinex.android.vdca.vtns.add.viewmodel;

import com.pelvinex.android.vdca.vtns.VTNSRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddItineraryViewModel_MembersInjector
    implements MembersInjector<AddItineraryViewModel> {
  private final Provider<VTNSRepository> addItineraryRepositoryProvider;

  public AddItineraryViewModel_MembersInjector(
      Provider<VTNSRepository> addItineraryRepositoryProvider) {
    assert addItineraryRepositoryProvider != null;
    this.addItineraryRepositoryProvider = addItineraryRepositoryProvider;
  }

  public static MembersInjector<AddItineraryViewModel> create(
      Provider<VTNSRepository> addItineraryRepositoryProvider) {
    return new AddItineraryViewModel_MembersInjector(addItineraryRepositoryProvider);
  }

  @Override
  public void injectMembers(AddItineraryViewModel instance) {
    // A null instance throws right away with a clear message instead of failing later on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again for each instance, so whether view models share a repository
    // depends on its scope.
    instance.addItineraryRepository = addItineraryRepositoryProvider.get();
  }
}
