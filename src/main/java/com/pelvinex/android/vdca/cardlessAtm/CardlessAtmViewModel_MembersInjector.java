/*
 * A Dagger members injector that sets a CardlessAtmViewModel's repository field from a provider.
 * It requires a non-null instance and reads the provider once per injection.
 */
package com.pelvinex.android.vdca.cardlessAtm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardlessAtmViewModel_MembersInjector
    implements MembersInjector<CardlessAtmViewModel> {
  private final Provider<CardlessAtmRepository> cardlessAtmRepositoryProvider;

  public CardlessAtmViewModel_MembersInjector(
      Provider<CardlessAtmRepository> cardlessAtmRepositoryProvider) {
    assert cardlessAtmRepositoryProvider != null;
    this.cardlessAtmRepositoryProvider = cardlessAtmRepositoryProvider;
  }

  public static MembersInjector<CardlessAtmViewModel> create(
      Provider<CardlessAtmRepository> cardlessAtmRepositoryProvider) {
    return new CardlessAtmViewModel_MembersInjector(cardlessAtmRepositoryProvider);
  }

  @Override
  public final void injectMembers(CardlessAtmViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = cardlessAtmRepositoryProvider.get();
  }
}
