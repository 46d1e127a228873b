/*
 * Builds AccountsBalanceRepository for Dagger. Each get() pulls a fresh network manager and API
 * params from the providers and passes them to the constructor. It then runs the members injector
 * on the new instance before returning it. create() is a static shorthand for the constructor.
 */
package com.pelvinex.android.vdca.Balances.repository;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountsBalanceRepository_Factory implements Factory<AccountsBalanceRepository> {
  private final MembersInjector<AccountsBalanceRepository> accountsBalanceRepositoryMembersInjector;

  private final Provider<INetworkManager> managerProvider;

  private final Provider<APIParams> apiParamsProvider;

  public AccountsBalanceRepository_Factory(
      MembersInjector<AccountsBalanceRepository> accountsBalanceRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    // These checks run only when Java assertions are enabled. Without them, a null provider
    // surfaces later as a NullPointerException inside get().
    assert accountsBalanceRepositoryMembersInjector != null;
    this.accountsBalanceRepositoryMembersInjector = accountsBalanceRepositoryMembersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public AccountsBalanceRepository get() {
    // Member injection happens after construction, so injected fields are still unset while the
    // repository constructor body runs.
    return MembersInjectors.injectMembers(
        accountsBalanceRepositoryMembersInjector,
        new AccountsBalanceRepository(managerProvider.get(), apiParamsProvider.get()));
  }

  public static Factory<AccountsBalanceRepository> create(
      MembersInjector<AccountsBalanceRepository> accountsBalanceRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    return new AccountsBalanceRepository_Factory(
        accountsBalanceRepositoryMembersInjector, managerProvider, apiParamsProvider);
  }
}
