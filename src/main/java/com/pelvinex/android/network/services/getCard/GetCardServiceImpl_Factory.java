/*
 * Dagger factory that creates a GetCardServiceImpl from an API provider and an APIParams provider.
 * It calls both providers anew on every get(), so any sharing of instances is decided by the
 * providers, not here.
 */
package com.pelvinex.android.network.services.getCard;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCardServiceImpl_Factory implements Factory<GetCardServiceImpl> {
  private final Provider<IGetCardServiceAPI> getCardServicesProvider;

  private final Provider<APIParams> apiParamsProvider;

  public GetCardServiceImpl_Factory(
      Provider<IGetCardServiceAPI> getCardServicesProvider, 
      Provider<APIParams> apiParamsProvider) {
    // The assert statements only check for null when assertions are switched on. Otherwise a null
    // provider is accepted and fails when get() runs.
    assert getCardServicesProvider != null;
    this.getCardServicesProvider = getCardServicesProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public GetCardServiceImpl get() {
    return new GetCardServiceImpl(getCardServicesProvider.get(), apiParamsProvider.get());
  }

  /**
   * Static creation method with the same effect as the constructor, exposed as a Factory.
   */
  public static Factory<GetCardServiceImpl> create(
      Provider<IGetCardServiceAPI> getCardServicesProvider, 
      Provider<APIParams> apiParamsProvider) {
    return new GetCardServiceImpl_Factory(getCardServicesProvider, apiParamsProvider);
  }
}
