/*
 * Dagger factory that builds a SplashServiceImpl from two providers. Nothing is created in the
 * constructor; each get() asks both providers for a value and passes them to a new instance.
 */
package com.pelvinex.android.network.services.splash;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashServiceImpl_Factory implements Factory<SplashServiceImpl> {
  private final Provider<ISplashServicesAPI> splashServicesAPIProvider;
  private final Provider<APIParams> apiParamsProvider;

  public SplashServiceImpl_Factory(Provider<ISplashServicesAPI> splashServicesAPIProvider,
      Provider<APIParams> apiParamsProvider) {
    // Assert statements run only when assertions are enabled, so otherwise a null provider is
    // stored and throws only when get() dereferences it.
    assert splashServicesAPIProvider != null;
    this.splashServicesAPIProvider = splashServicesAPIProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public SplashServiceImpl get() {
    // Creates a new object on every call; whether the two arguments are shared depends on how
    // their providers are bound.
    return new SplashServiceImpl(splashServicesAPIProvider.get(), apiParamsProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; no service exists until get() is called.
   */
  public static Factory<SplashServiceImpl> create(
      Provider<ISplashServicesAPI> splashServicesAPIProvider,
      Provider<APIParams> apiParamsProvider) {
    return new SplashServiceImpl_Factory(splashServicesAPIProvider, apiParamsProvider);
  }
}
