package com.pelvinex.android.vdca.pushpayments.transactionhistory;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a repository from its two constructor dependencies, then runs the members injector on it.
 */
public final class TransactionsRepository_Factory implements Factory<TransactionsRepository> {
  private final MembersInjector<TransactionsRepository> transactionsRepositoryMembersInjector;

  private final Provider<INetworkManager> managerProvider;

  private final Provider<APIParams> apiParamsProvider;

  public TransactionsRepository_Factory(
      MembersInjector<TransactionsRepository> transactionsRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    // These asserts are checked only when Java assertions are enabled.
    assert transactionsRepositoryMembersInjector != null;
    this.transactionsRepositoryMembersInjector = transactionsRepositoryMembersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public final TransactionsRepository get() {
    // Constructor injection comes first, then member injection. Every get() creates a new
    // repository and queries both providers again.
    return MembersInjectors.injectMembers(
        transactionsRepositoryMembersInjector,
        new TransactionsRepository(managerProvider.get(), apiParamsProvider.get()));
  }

  public static Factory<TransactionsRepository> create(
      MembersInjector<TransactionsRepository> transactionsRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    return new TransactionsRepository_Factory(
        transactionsRepositoryMembersInjector, managerProvider, apiParamsProvider);
  }
}
