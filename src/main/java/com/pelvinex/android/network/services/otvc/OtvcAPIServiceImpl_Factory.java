/*
 * Dagger factory for OtvcAPIServiceImpl that takes the otvc API and APIParams from providers each
 * time get() is called. It holds no instance of its own.
 */
package com.pelvinex.android.network.services.otvc;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtvcAPIServiceImpl_Factory implements Factory<OtvcAPIServiceImpl> {
  private final Provider<IOtvcServicesAPI> otvcServicesProvider;

  private final Provider<APIParams> apiParamsProvider;

  public OtvcAPIServiceImpl_Factory(
      Provider<IOtvcServicesAPI> otvcServicesProvider, Provider<APIParams> apiParamsProvider) {
    // Null checks here depend on assertions being enabled at runtime; otherwise a null provider is
    // kept.
    assert otvcServicesProvider != null;
    this.otvcServicesProvider = otvcServicesProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public OtvcAPIServiceImpl get() {
    return new OtvcAPIServiceImpl(otvcServicesProvider.get(), apiParamsProvider.get());
  }

  /**
   * Static creation method equivalent to the constructor, typed as Factory.
   */
  public static Factory<OtvcAPIServiceImpl> create(
      Provider<IOtvcServicesAPI> otvcServicesProvider, Provider<APIParams> apiParamsProvider) {
    return new OtvcAPIServiceImpl_Factory(otvcServicesProvider, apiParamsProvider);
  }
}
