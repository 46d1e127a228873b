/*
 * Dagger factory that builds a new TravelAPIServiceImpl on each get(), fetching the endpoint
 * interface and the request parameters from their providers at that moment.
 */
package com.pelvinex.android.network.services.vtns;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TravelAPIServiceImpl_Factory implements Factory<TravelAPIServiceImpl> {
  private final Provider<ITravelServicesAPI> travelServicesProvider;
  private final Provider<APIParams> apiParamsProvider;

  public TravelAPIServiceImpl_Factory(
      Provider<ITravelServicesAPI> travelServicesProvider, Provider<APIParams> apiParamsProvider) {
    // Assertions run only when enabled; otherwise a null provider is stored and fails only when
    // get() dereferences it.
    assert travelServicesProvider != null;
    this.travelServicesProvider = travelServicesProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public TravelAPIServiceImpl get() {
    // A new service per call; sharing of the two arguments depends on how the providers are bound.
    return new TravelAPIServiceImpl(travelServicesProvider.get(), apiParamsProvider.get());
  }

  /**
   * Static entry point that wraps the providers without building anything yet.
   */
  public static Factory<TravelAPIServiceImpl> create(
      Provider<ITravelServicesAPI> travelServicesProvider, Provider<APIParams> apiParamsProvider) {
    return new TravelAPIServiceImpl_Factory(travelServicesProvider, apiParamsProvider);
  }
}
