/*
 * Sets the injected addCardRepository field of a CardDetailsViewModel from a Provider. The factory
 * runs injectMembers on each view model it builds, so the repository is in place before any prefix
 * check or card-detail storing reaches it.
 */
package com.pelvinex.android.vdca.carddetails.viewmodel;

import com.pelvinex.android.vdca.addEditCard.repository.AddCardRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardDetailsViewModel_MembersInjector
    implements MembersInjector<CardDetailsViewModel> {
  private final Provider<AddCardRepository> addCardRepositoryProvider;

  public CardDetailsViewModel_MembersInjector(
      Provider<AddCardRepository> addCardRepositoryProvider) {
    assert addCardRepositoryProvider != null;
    this.addCardRepositoryProvider = addCardRepositoryProvider;
  }

  public static MembersInjector<CardDetailsViewModel> create(
      Provider<AddCardRepository> addCardRepositoryProvider) {
    return new CardDetailsViewModel_MembersInjector(addCardRepositoryProvider);
  }

  @Override
  public void injectMembers(CardDetailsViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again for each injected instance. Whether every view model shares one
    // repository depends on the provider's binding.
    instance.addCardRepository = addCardRepositoryProvider.get();
  }
}
