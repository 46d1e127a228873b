/*
 * Fills two repository fields of a CardlessAtmRequestCodeViewModel from providers given at
 * construction. `create` builds the injector, and each `injectMembers` call invokes `get` on both
 * providers and writes the results straight into the view model's fields.
 */
package com.pelvinex.android.vdca.cardlessAtm.requestCode;

import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmRepository;
import com.pelvinex.android.vdca.vctc.repository.CardControlsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardlessAtmRequestCodeViewModel_MembersInjector implements MembersInjector<CardlessAtmRequestCodeViewModel> {
  private final Provider<CardlessAtmRepository> repositoryProvider;

  private final Provider<CardControlsRepository> cardControlsRepositoryProvider;

  public CardlessAtmRequestCodeViewModel_MembersInjector(
      Provider<CardlessAtmRepository> repositoryProvider,
      Provider<CardControlsRepository> cardControlsRepositoryProvider) {
    // Assertions run only when enabled, so otherwise a null provider is stored and fails only
    // later, at injection.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert cardControlsRepositoryProvider != null;
    this.cardControlsRepositoryProvider = cardControlsRepositoryProvider;
  }

  public static MembersInjector<CardlessAtmRequestCodeViewModel> create(Provider<CardlessAtmRepository> repositoryProvider, Provider<CardControlsRepository> cardControlsRepositoryProvider) {
      return new CardlessAtmRequestCodeViewModel_MembersInjector(repositoryProvider, cardControlsRepositoryProvider);
  }

  @Override
  public final void injectMembers(CardlessAtmRequestCodeViewModel instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this `get` throws, the card controls field stays unset.
    instance.repository = repositoryProvider.get();
      instance.cardControlsRepository = cardControlsRepositoryProvider.get();
  }
}
