package com.pelvinex.android.vdca.cardlessAtm.showcode;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds the view model in two stages: the constructor takes ResourceProvider, then the members
 * injector sets the repository field.
 */
public final class CardlessAtmShowCodeViewModel_Factory implements Factory<CardlessAtmShowCodeViewModel> {
  private final MembersInjector<CardlessAtmShowCodeViewModel> cardlessAtmShowCodeViewModelMembersInjector;

  private final Provider<ResourceProvider> resourceProvider;

  public CardlessAtmShowCodeViewModel_Factory(
      MembersInjector<CardlessAtmShowCodeViewModel> cardlessAtmShowCodeViewModelMembersInjector,
      Provider<ResourceProvider> resourceProvider) {
    // Java assert runs only with assertions enabled; otherwise a null provider is stored without
    // any check.
    assert cardlessAtmShowCodeViewModelMembersInjector != null;
    this.cardlessAtmShowCodeViewModelMembersInjector = cardlessAtmShowCodeViewModelMembersInjector;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public CardlessAtmShowCodeViewModel get() {
    // Each get() creates a new instance and asks the provider for a ResourceProvider again, then
    // injects the repository.
    return MembersInjectors.injectMembers(
        cardlessAtmShowCodeViewModelMembersInjector,
        new CardlessAtmShowCodeViewModel(resourceProvider.get()));
  }

  public static Factory<CardlessAtmShowCodeViewModel> create(
      MembersInjector<CardlessAtmShowCodeViewModel> cardlessAtmShowCodeViewModelMembersInjector,
      Provider<ResourceProvider> resourceProvider) {
    return new CardlessAtmShowCodeViewModel_Factory(cardlessAtmShowCodeViewModelMembersInjector, resourceProvider);
  }
}
