/*
 * Fills CardControlsRepository's field-injected AccountsBalanceRepository from a provider. The
 * repository factory applies an injector of this type to each instance it constructs. The injected
 * field is package-private, so this class has to stay in the repository's package.
 */
package com.pelvinex.android.vdca.vctc.repository;

import com.pelvinex.android.vdca.Balances.repository.AccountsBalanceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardControlsRepository_MembersInjector
    implements MembersInjector<CardControlsRepository> {
  private final Provider<AccountsBalanceRepository> accountsBalanceRepositoryProvider;

  public CardControlsRepository_MembersInjector(
      Provider<AccountsBalanceRepository> accountsBalanceRepositoryProvider) {
    // Only checked when Java assertions are enabled.
    assert accountsBalanceRepositoryProvider != null;
    this.accountsBalanceRepositoryProvider = accountsBalanceRepositoryProvider;
  }

  public static MembersInjector<CardControlsRepository> create(
      Provider<AccountsBalanceRepository> accountsBalanceRepositoryProvider) {
    return new CardControlsRepository_MembersInjector(accountsBalanceRepositoryProvider);
  }

  @Override
  public void injectMembers(CardControlsRepository instance) {
    // Rejects a null instance before touching any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider once per injected instance.
    instance.accountsBalanceRepository = accountsBalanceRepositoryProvider.get();
  }
}
