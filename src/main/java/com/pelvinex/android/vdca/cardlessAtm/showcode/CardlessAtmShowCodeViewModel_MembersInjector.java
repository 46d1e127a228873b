package com.pelvinex.android.vdca.cardlessAtm.showcode;

import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the repository field after construction, so the view model must not touch the repository
 * before this runs.
 */
public final class CardlessAtmShowCodeViewModel_MembersInjector
    implements MembersInjector<CardlessAtmShowCodeViewModel> {
  private final Provider<CardlessAtmRepository> repositoryProvider;

  public CardlessAtmShowCodeViewModel_MembersInjector(Provider<CardlessAtmRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CardlessAtmShowCodeViewModel> create(
      Provider<CardlessAtmRepository> repositoryProvider) {
    return new CardlessAtmShowCodeViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(CardlessAtmShowCodeViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider again on every injection; whether instances share one repository depends
    // on that provider.
    instance.repository = repositoryProvider.get();
  }
}
