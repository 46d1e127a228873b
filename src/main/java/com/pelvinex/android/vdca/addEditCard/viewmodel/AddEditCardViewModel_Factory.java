/*
 * Supplies AddEditCardViewModel instances to Dagger. Each get() builds a new view model from the
 * current ResourceProvider and then fills its repository fields through the members injector. The
 * constructor's null checks are asserts, so they run only when assertions are enabled.
 */
package com.pelvinex.android.vdca.addEditCard.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddEditCardViewModel_Factory implements Factory<AddEditCardViewModel> {
  private final MembersInjector<AddEditCardViewModel> addEditCardViewModelMembersInjector;

  private final Provider<ResourceProvider> stringResourceProvider;

  public AddEditCardViewModel_Factory(
      MembersInjector<AddEditCardViewModel> addEditCardViewModelMembersInjector,
      Provider<ResourceProvider> stringResourceProvider) {
    assert addEditCardViewModelMembersInjector != null;
    this.addEditCardViewModelMembersInjector = addEditCardViewModelMembersInjector;
    assert stringResourceProvider != null;
    this.stringResourceProvider = stringResourceProvider;
  }

  @Override
  public final AddEditCardViewModel get() {
    // Construction happens first and member injection second, so the repository fields are still
    // unset while the constructor runs.
    return MembersInjectors.injectMembers(
        addEditCardViewModelMembersInjector, new AddEditCardViewModel(stringResourceProvider.get()));
  }

  public static Factory<AddEditCardViewModel> create(
      MembersInjector<AddEditCardViewModel> addEditCardViewModelMembersInjector,
      Provider<ResourceProvider> stringResourceProvider) {
    return new AddEditCardViewModel_Factory(
        addEditCardViewModelMembersInjector, stringResourceProvider);
  }
}
