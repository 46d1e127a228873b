/*
 * Dagger factory that builds a new VctcServiceImpl on each get(), fetching both constructor
 * arguments from their providers at that moment.
 */
package com.pelvinex.android.network.services.vctc;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VctcServiceImpl_Factory implements Factory<VctcServiceImpl> {
  private final Provider<IVctcServiceAPI> vctcServiceAPIProvider;
  private final Provider<APIParams> apiParamsProvider;

  public VctcServiceImpl_Factory(
      Provider<IVctcServiceAPI> vctcServiceAPIProvider, Provider<APIParams> apiParamsProvider) {
    // Assertions are usually disabled at run time, so a null provider is then stored and fails
    // only when get() uses it.
    assert vctcServiceAPIProvider != null;
    this.vctcServiceAPIProvider = vctcServiceAPIProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public VctcServiceImpl get() {
    return new VctcServiceImpl(vctcServiceAPIProvider.get(), apiParamsProvider.get());
  }

  /**
   * Static entry point that just wraps the two providers; no service is built until get().
   */
  public static Factory<VctcServiceImpl> create(
      Provider<IVctcServiceAPI> vctcServiceAPIProvider, Provider<APIParams> apiParamsProvider) {
    return new VctcServiceImpl_Factory(vctcServiceAPIProvider, apiParamsProvider);
  }
}
