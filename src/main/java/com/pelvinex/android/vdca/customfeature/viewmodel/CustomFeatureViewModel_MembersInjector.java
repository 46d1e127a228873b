/*
 * Fills the view model's public customFeatureRepository field from a provider; the view model's
 * factory applies this injector right after construction, and the repository call in manageFeature
 * relies on it.
 */
package com.pelvinex.android.vdca.customfeature.viewmodel;

import com.pelvinex.android.vdca.customfeature.CustomFeatureRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomFeatureViewModel_MembersInjector
    implements MembersInjector<CustomFeatureViewModel> {
  private final Provider<CustomFeatureRepository> customFeatureRepositoryProvider;

  public CustomFeatureViewModel_MembersInjector(
      Provider<CustomFeatureRepository> customFeatureRepositoryProvider) {
    assert customFeatureRepositoryProvider != null;
    this.customFeatureRepositoryProvider = customFeatureRepositoryProvider;
  }

  public static MembersInjector<CustomFeatureViewModel> create(
      Provider<CustomFeatureRepository> customFeatureRepositoryProvider) {
    return new CustomFeatureViewModel_MembersInjector(customFeatureRepositoryProvider);
  }

  @Override
  public final void injectMembers(CustomFeatureViewModel instance) {
    // Throws before the provider is asked, so a null target never causes a repository to be
    // obtained.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection takes whatever the provider returns; whether instances are shared depends on
    // how the provider is bound.
    instance.customFeatureRepository = customFeatureRepositoryProvider.get();
  }
}
