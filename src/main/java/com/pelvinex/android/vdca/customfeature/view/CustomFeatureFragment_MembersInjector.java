/*
 * Implements Dagger's MembersInjector for the fragment. It holds a provider of the view model, and
 * when injectMembers runs, as it does through the component in the fragment's onCreate, it assigns
 * the provider's result to the fragment's package-visible viewModel field.
 */
package com.pelvinex.android.vdca.customfeature.view;

import com.pelvinex.android.vdca.customfeature.viewmodel.CustomFeatureViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomFeatureFragment_MembersInjector implements MembersInjector<CustomFeatureFragment> {
  private final Provider<CustomFeatureViewModel> customFeatureViewModelProvider;

  public CustomFeatureFragment_MembersInjector(
      Provider<CustomFeatureViewModel> customFeatureViewModelProvider) {
    assert customFeatureViewModelProvider != null;
    this.customFeatureViewModelProvider = customFeatureViewModelProvider;
  }

  public static MembersInjector<CustomFeatureFragment> create(
      Provider<CustomFeatureViewModel> customFeatureViewModelProvider) {
    return new CustomFeatureFragment_MembersInjector(customFeatureViewModelProvider);
  }

  @Override
  public final void injectMembers(CustomFeatureFragment instance) {
    // Throws before the provider is asked, so a null target never causes a view model to be
    // created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.viewModel = customFeatureViewModelProvider.get();
  }
}
