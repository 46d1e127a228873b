/*
 * Dagger factory for the view model. Each get() builds a new instance with the ResourceProvider
 * that the provider returns, then runs the members injector so customFeatureRepository is set
 * before the instance is returned. Because the constructor runs first and field injection second,
 * the repository is never available inside the constructor.
 */
package com.pelvinex.android.vdca.customfeature.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CustomFeatureViewModel_Factory implements Factory<CustomFeatureViewModel> {
  private final MembersInjector<CustomFeatureViewModel> customFeatureViewModelMembersInjector;

  private final Provider<ResourceProvider> resourceProvider;

  public CustomFeatureViewModel_Factory(
      MembersInjector<CustomFeatureViewModel> customFeatureViewModelMembersInjector,
      Provider<ResourceProvider> resourceProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider goes
    // unnoticed here and fails later, in get().
    assert customFeatureViewModelMembersInjector != null;
    this.customFeatureViewModelMembersInjector = customFeatureViewModelMembersInjector;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public final CustomFeatureViewModel get() {
    return MembersInjectors.injectMembers(
        customFeatureViewModelMembersInjector,
        new CustomFeatureViewModel(resourceProvider.get()));
  }

  public static Factory<CustomFeatureViewModel> create(
      MembersInjector<CustomFeatureViewModel> customFeatureViewModelMembersInjector,
      Provider<ResourceProvider> resourceProvider) {
    return new CustomFeatureViewModel_Factory(
        customFeatureViewModelMembersInjector, resourceProvider);
  }
}
