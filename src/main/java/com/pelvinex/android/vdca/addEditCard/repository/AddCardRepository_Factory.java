/*
 * Produces AddCardRepository instances for Dagger. Each get() builds a new repository from the
 * current provider values and then applies member injection. The constructor reads its add-card
 * service from the manager obtained here, so that service comes from whatever manager the provider
 * returns at that call.
 */
package com.pelvinex.android.vdca.addEditCard.repository;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddCardRepository_Factory implements Factory<AddCardRepository> {
  private final MembersInjector<AddCardRepository> addCardRepositoryMembersInjector;

  private final Provider<INetworkManager> managerProvider;

  private final Provider<APIParams> apiParamsProvider;

  public AddCardRepository_Factory(
      MembersInjector<AddCardRepository> addCardRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    // Null checks take effect only with assertions enabled. Otherwise a null argument fails on
    // first use in get().
    assert addCardRepositoryMembersInjector != null;
    this.addCardRepositoryMembersInjector = addCardRepositoryMembersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public AddCardRepository get() {
    // Construction comes before injectMembers, so fields filled by the members injector are
    // unavailable inside the constructor.
    return MembersInjectors.injectMembers(
        addCardRepositoryMembersInjector,
        new AddCardRepository(managerProvider.get(), apiParamsProvider.get()));
  }

  public static Factory<AddCardRepository> create(
      MembersInjector<AddCardRepository> addCardRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    return new AddCardRepository_Factory(
        addCardRepositoryMembersInjector, managerProvider, apiParamsProvider);
  }
}
