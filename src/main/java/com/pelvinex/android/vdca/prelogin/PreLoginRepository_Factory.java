/*
 * Builds PreLoginRepository instances for Dagger. Each get() asks the two providers for a network
 * manager and API parameters, calls the package-private constructor with them, and then runs the
 * members injector over the new object before returning it. Nothing is cached, so every call
 * creates a new repository, even if the providers hand back shared objects.
 */
package com.pelvinex.android.vdca.prelogin;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PreLoginRepository_Factory implements Factory<PreLoginRepository> {
  private final MembersInjector<PreLoginRepository> preLoginRepositoryMembersInjector;

  private final Provider<INetworkManager> managerProvider;

  private final Provider<APIParams> apiParamsProvider;

  public PreLoginRepository_Factory(
      MembersInjector<PreLoginRepository> preLoginRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    // These asserts reject null arguments only when Java assertions are enabled; otherwise a null
    // would show up later as a NullPointerException inside get().
    assert preLoginRepositoryMembersInjector != null;
    this.preLoginRepositoryMembersInjector = preLoginRepositoryMembersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public final PreLoginRepository get() {
    return MembersInjectors.injectMembers(
        preLoginRepositoryMembersInjector,
        new PreLoginRepository(managerProvider.get(), apiParamsProvider.get()));
  }

  /**
   * Static helper that does the same as the constructor, so component code can get the factory
   * through a single method.
   */
  public static Factory<PreLoginRepository> create(
      MembersInjector<PreLoginRepository> preLoginRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    return new PreLoginRepository_Factory(
        preLoginRepositoryMembersInjector, managerProvider, apiParamsProvider);
  }
}
