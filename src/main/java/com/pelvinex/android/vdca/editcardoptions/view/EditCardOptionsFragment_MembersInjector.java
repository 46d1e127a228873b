/*
 * Injects a view model into a fragment. The injector keeps a provider, and each injectMembers call
 * asks it for an instance and stores it in the fragment's viewModel field. Whether that is a new
 * object or a shared one depends on the provider.
 */
package com.pelvinex.android.vdca.editcardoptions.view;

import com.pelvinex.android.vdca.editcardoptions.viewmodel.EditCardOptionsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditCardOptionsFragment_MembersInjector implements MembersInjector<EditCardOptionsFragment> {
  private final Provider<EditCardOptionsViewModel> viewModelProvider;

  public EditCardOptionsFragment_MembersInjector(Provider<EditCardOptionsViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EditCardOptionsFragment> create(Provider<EditCardOptionsViewModel> viewModelProvider) {
    return new EditCardOptionsFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EditCardOptionsFragment instance) {
    // A null fragment fails at once with a NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }
}
