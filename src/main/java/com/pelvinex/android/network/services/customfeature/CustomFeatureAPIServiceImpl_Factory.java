/*
 * Provides CustomFeatureAPIServiceImpl to Dagger by taking the API interface and APIParams from
 * their providers each time get runs.
 */
package com.pelvinex.android.network.services.customfeature;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomFeatureAPIServiceImpl_Factory
    implements Factory<CustomFeatureAPIServiceImpl> {
  private final Provider<ICustomFeatureServiceAPI> customFeatureServiceProvider;

  private final Provider<APIParams> apiParamsProvider;

  public CustomFeatureAPIServiceImpl_Factory(
      Provider<ICustomFeatureServiceAPI> customFeatureServiceProvider,
      Provider<APIParams> apiParamsProvider) {
    // Assertions are off by default on Android, so a null provider would normally fail only when
    // get dereferences it.
    assert customFeatureServiceProvider != null;
    this.customFeatureServiceProvider = customFeatureServiceProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public CustomFeatureAPIServiceImpl get() {
    // A new instance is built on every get, with nothing cached here.
    return new CustomFeatureAPIServiceImpl(
        customFeatureServiceProvider.get(), apiParamsProvider.get());
  }

  /**
   * create is a static shortcut for the constructor that hands the factory back typed as the
   * Factory interface.
   */
  public static Factory<CustomFeatureAPIServiceImpl> create(
      Provider<ICustomFeatureServiceAPI> customFeatureServiceProvider,
      Provider<APIParams> apiParamsProvider) {
    return new CustomFeatureAPIServiceImpl_Factory(customFeatureServiceProvider, apiParamsProvider);
  }
}
