/*
 * Sets TransactionControlViewModel's package-private repository field from a provider. Because
 * that field is not public, this class must share the view model's package. The view model factory
 * applies an injector of this type after it constructs each instance.
 */
package com.pelvinex.android.vdca.vctc.viewmodel;

import com.pelvinex.android.vdca.vctc.repository.CardControlsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionControlViewModel_MembersInjector
    implements MembersInjector<TransactionControlViewModel> {
  private final Provider<CardControlsRepository> cardControlsRepositoryProvider;

  public TransactionControlViewModel_MembersInjector(
      Provider<CardControlsRepository> cardControlsRepositoryProvider) {
    assert cardControlsRepositoryProvider != null;
    this.cardControlsRepositoryProvider = cardControlsRepositoryProvider;
  }

  public static MembersInjector<TransactionControlViewModel> create(
      Provider<CardControlsRepository> cardControlsRepositoryProvider) {
    return new TransactionControlViewModel_MembersInjector(cardControlsRepositoryProvider);
  }

  @Override
  public void injectMembers(TransactionControlViewModel instance) {
    // Rejects a null instance with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once for each view model that is injected.
    instance.cardControlsRepository = cardControlsRepositoryProvider.get();
  }
}
