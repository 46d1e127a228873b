/*
 * Builds CardControlsRepository for Dagger. get() first constructs the repository with the network
 * manager and API params from their providers, then the members injector sets its field-injected
 * dependencies. Because of this order, the repository's injected field is still unset while its
 * constructor runs.
 */
package com.pelvinex.android.vdca.vctc.repository;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CardControlsRepository_Factory implements Factory<CardControlsRepository> {
  private final MembersInjector<CardControlsRepository> cardControlsRepositoryMembersInjector;

  private final Provider<INetworkManager> managerProvider;

  private final Provider<APIParams> apiParamsProvider;

  public CardControlsRepository_Factory(
      MembersInjector<CardControlsRepository> cardControlsRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    // Java asserts only run when assertions are enabled; otherwise a null argument is stored
    // without a check.
    assert cardControlsRepositoryMembersInjector != null;
    this.cardControlsRepositoryMembersInjector = cardControlsRepositoryMembersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  /**
   * Each call constructs a new repository and asks both providers for values.
   */
  @Override
  public CardControlsRepository get() {
    return MembersInjectors.injectMembers(
        cardControlsRepositoryMembersInjector,
        new CardControlsRepository(managerProvider.get(), apiParamsProvider.get()));
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<CardControlsRepository> create(
      MembersInjector<CardControlsRepository> cardControlsRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    return new CardControlsRepository_Factory(
        cardControlsRepositoryMembersInjector, managerProvider, apiParamsProvider);
  }
}
