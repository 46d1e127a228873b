/*
 * Dagger factory for CommonServiceImpl. It holds providers for the API interface and for
 * APIParams, and resolves both whenever get builds a new instance.
 */
package com.pelvinex.android.network.services.common;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonServiceImpl_Factory implements Factory<CommonServiceImpl> {
  private final Provider<ICommonServiceAPI> commonServiceAPIProvider;

  private final Provider<APIParams> apiParamsProvider;

  public CommonServiceImpl_Factory(
      Provider<ICommonServiceAPI> commonServiceAPIProvider, Provider<APIParams> apiParamsProvider) {
    // These null checks are active only with assertions enabled; without them a null provider
    // surfaces as a NullPointerException in get.
    assert commonServiceAPIProvider != null;
    this.commonServiceAPIProvider = commonServiceAPIProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public CommonServiceImpl get() {
    // Each get returns a fresh CommonServiceImpl.
    return new CommonServiceImpl(commonServiceAPIProvider.get(), apiParamsProvider.get());
  }

  public static Factory<CommonServiceImpl> create(
      Provider<ICommonServiceAPI> commonServiceAPIProvider, Provider<APIParams> apiParamsProvider) {
    return new CommonServiceImpl_Factory(commonServiceAPIProvider, apiParamsProvider);
  }
}
