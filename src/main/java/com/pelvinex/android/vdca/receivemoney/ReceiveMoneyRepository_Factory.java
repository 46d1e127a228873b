/*
 * Builds ReceiveMoneyRepository instances for the Dagger graph. Each get() pulls a network manager
 * and API params from the providers, calls the constructor, then passes the new object to the
 * members injector so that field injection runs after construction. create() is the static entry
 * that wires in the three providers.
 */
package com.pelvinex.android.vdca.receivemoney;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReceiveMoneyRepository_Factory implements Factory<ReceiveMoneyRepository> {
  private final MembersInjector<ReceiveMoneyRepository> receiveMoneyRepositoryMembersInjector;

  private final Provider<INetworkManager> managerProvider;

  private final Provider<APIParams> apiParamsProvider;

  public ReceiveMoneyRepository_Factory(
      MembersInjector<ReceiveMoneyRepository> receiveMoneyRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    // These checks run only when assertions are enabled at runtime. Otherwise whatever reference
    // is passed is stored as is.
    assert receiveMoneyRepositoryMembersInjector != null;
    this.receiveMoneyRepositoryMembersInjector = receiveMoneyRepositoryMembersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public final ReceiveMoneyRepository get() {
    // Construction comes first so the members injector has an instance to fill. A new repository
    // is built on every call, so whether one is shared depends on how the graph scopes this
    // factory.
    return MembersInjectors.injectMembers(
        receiveMoneyRepositoryMembersInjector,
        new ReceiveMoneyRepository(managerProvider.get(), apiParamsProvider.get()));
  }

  public static Factory<ReceiveMoneyRepository> create(
      MembersInjector<ReceiveMoneyRepository> receiveMoneyRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    return new ReceiveMoneyRepository_Factory(
        receiveMoneyRepositoryMembersInjector, managerProvider, apiParamsProvider);
  }
}
