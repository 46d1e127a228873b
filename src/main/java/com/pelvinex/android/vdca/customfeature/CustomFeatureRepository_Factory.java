/*
 * Builds CustomFeatureRepository for Dagger. get() resolves an INetworkManager and APIParams,
 * passes them to the constructor, then applies the members injector and returns that instance.
 * create() is a static shorthand for the constructor. Each get() asks both providers again, so
 * whether instances are shared depends on how those providers are bound.
 */
package com.pelvinex.android.vdca.customfeature;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CustomFeatureRepository_Factory implements Factory<CustomFeatureRepository> {
  private final MembersInjector<CustomFeatureRepository> customFeatureRepositoryMembersInjector;

  private final Provider<INetworkManager> serviceProvider;

  private final Provider<APIParams> apiParamsProvider;

  public CustomFeatureRepository_Factory(
      MembersInjector<CustomFeatureRepository> customFeatureRepositoryMembersInjector,
      Provider<INetworkManager> serviceProvider,
      Provider<APIParams> apiParamsProvider) {
    // These asserts reject null providers only when assertions are enabled; with them off, a null
    // is stored and get() throws NullPointerException.
    assert customFeatureRepositoryMembersInjector != null;
    this.customFeatureRepositoryMembersInjector = customFeatureRepositoryMembersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public CustomFeatureRepository get() {
    return MembersInjectors.injectMembers(
        customFeatureRepositoryMembersInjector,
        new CustomFeatureRepository(serviceProvider.get(), apiParamsProvider.get()));
  }

  public static Factory<CustomFeatureRepository> create(
      MembersInjector<CustomFeatureRepository> customFeatureRepositoryMembersInjector,
      Provider<INetworkManager> serviceProvider,
      Provider<APIParams> apiParamsProvider) {
    return new CustomFeatureRepository_Factory(
        customFeatureRepositoryMembersInjector, serviceProvider, apiParamsProvider);
  }
}
