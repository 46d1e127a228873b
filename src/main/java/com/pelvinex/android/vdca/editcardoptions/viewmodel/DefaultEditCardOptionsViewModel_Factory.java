/*
 * Builds the default view model. Each get call takes a repository from the held provider and
 * passes it to a new view model, so every call returns a fresh instance; create is a static
 * shortcut for the constructor.
 */
package com.pelvinex.android.vdca.editcardoptions.viewmodel;

import com.pelvinex.android.vdca.editcardoptions.repository.EditCardOptionsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultEditCardOptionsViewModel_Factory implements Factory<DefaultEditCardOptionsViewModel> {
  private final Provider<EditCardOptionsRepository> repositoryProvider;

  public DefaultEditCardOptionsViewModel_Factory(Provider<EditCardOptionsRepository> repositoryProvider) {
    // This null check is an assert, so it runs only when assertions are enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DefaultEditCardOptionsViewModel get() {
    return new DefaultEditCardOptionsViewModel(repositoryProvider.get());
  }

  public static Factory<DefaultEditCardOptionsViewModel> create(Provider<EditCardOptionsRepository> repositoryProvider) {
    return new DefaultEditCardOptionsViewModel_Factory(repositoryProvider);
  }
}
