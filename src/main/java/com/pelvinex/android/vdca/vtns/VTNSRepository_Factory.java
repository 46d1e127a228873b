/*
 * Builds VTNSRepository instances for Dagger. get() takes a network manager and API params from
 * the two providers, constructs the repository with them, and then runs the members injector on it
 * before returning it. The static create method only wraps the constructor.
 */
package com.pelvinex.android.vdca.vtns;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VTNSRepository_Factory implements Factory<VTNSRepository> {
  private final MembersInjector<VTNSRepository> vTNSRepositoryMembersInjector;

  /**
   * Supplies the INetworkManager passed as the repository's first constructor argument.
   */
  private final Provider<INetworkManager> serviceProvider;

  private final Provider<APIParams> apiParamsProvider;

  public VTNSRepository_Factory(
      MembersInjector<VTNSRepository> vTNSRepositoryMembersInjector,
      Provider<INetworkManager> serviceProvider,
      Provider<APIParams> apiParamsProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored and
    // fails later, on the first get().
    assert vTNSRepositoryMembersInjector != null;
    this.vTNSRepositoryMembersInjector = vTNSRepositoryMembersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public VTNSRepository get() {
    // Each call builds a new repository and injects its members after the constructor has run.
    return MembersInjectors.injectMembers(
        vTNSRepositoryMembersInjector,
        new VTNSRepository(serviceProvider.get(), apiParamsProvider.get()));
  }

  public static Factory<VTNSRepository> create(
      MembersInjector<VTNSRepository> vTNSRepositoryMembersInjector,
      Provider<INetworkManager> serviceProvider,
      Provider<APIParams> apiParamsProvider) {
    return new VTNSRepository_Factory(
        vTNSRepositoryMembersInjector, serviceProvider, apiParamsProvider);
  }
}
