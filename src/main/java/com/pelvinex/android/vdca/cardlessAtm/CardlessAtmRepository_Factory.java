/*
 * A Dagger factory that builds a CardlessAtmRepository from a network-manager provider and an
 * API-params provider. It then runs the repository's members injector over the new instance before
 * returning it. Nothing is cached here, so each get call constructs a new repository and reads
 * both providers again.
 */
package com.pelvinex.android.vdca.cardlessAtm;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CardlessAtmRepository_Factory implements Factory<CardlessAtmRepository> {
  private final MembersInjector<CardlessAtmRepository> cardlessAtmRepositoryMembersInjector;

  private final Provider<INetworkManager> managerProvider;

  private final Provider<APIParams> apiParamsProvider;

  public CardlessAtmRepository_Factory(
      MembersInjector<CardlessAtmRepository> cardlessAtmRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    // These checks are active only with JVM assertions enabled. Otherwise a null argument surfaces
    // later, when get is called.
    assert cardlessAtmRepositoryMembersInjector != null;
    this.cardlessAtmRepositoryMembersInjector = cardlessAtmRepositoryMembersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public final CardlessAtmRepository get() {
    return MembersInjectors.injectMembers(
        cardlessAtmRepositoryMembersInjector,
        new CardlessAtmRepository(managerProvider.get(), apiParamsProvider.get()));
  }

  /**
   * Static entry point. It is equivalent to calling the constructor with the same three arguments.
   */
  public static Factory<CardlessAtmRepository> create(
      MembersInjector<CardlessAtmRepository> cardlessAtmRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    return new CardlessAtmRepository_Factory(
        cardlessAtmRepositoryMembersInjector, managerProvider, apiParamsProvider);
  }
}
