/*
 * Builds an AddItineraryViewModel for Dagger. It calls the constructor with a ResourceProvider and
 * then has the members injector fill the repository field, so the view model is never handed out
 * before that field is set.
 */
package com.pelvinex.android.vdca.vtns.add.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddItineraryViewModel_Factory implements Factory<AddItineraryViewModel> {
  private final MembersInjector<AddItineraryViewModel> addItineraryViewModelMembersInjector;

  private final Provider<ResourceProvider> resourceProvider;

  public AddItineraryViewModel_Factory(
      MembersInjector<AddItineraryViewModel> addItineraryViewModelMembersInjector,
      Provider<ResourceProvider> resourceProvider) {
    // These asserts only run when assertions are enabled, so a null argument may otherwise pass
    // through.
    assert addItineraryViewModelMembersInjector != null;
    this.addItineraryViewModelMembersInjector = addItineraryViewModelMembersInjector;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public AddItineraryViewModel get() {
    // The constructor runs first and the field injection second, which is why the repository
    // cannot be used inside the constructor.
    return MembersInjectors.injectMembers(
        addItineraryViewModelMembersInjector,
        new AddItineraryViewModel(resourceProvider.get()));
  }

  public static Factory<AddItineraryViewModel> create(
      MembersInjector<AddItineraryViewModel> addItineraryViewModelMembersInjector,
      Provider<ResourceProvider> resourceProvider) {
    return new AddItineraryViewModel_Factory(addItineraryViewModelMembersInjector, resourceProvider);
  }
}
