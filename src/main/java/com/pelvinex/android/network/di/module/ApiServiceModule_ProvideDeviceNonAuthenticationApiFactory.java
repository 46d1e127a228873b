/*
 * Supplies ISplashServicesAPI through ApiServiceModule.provideDeviceNonAuthenticationApi. The
 * builder is requested from builderProvider on each get(), so every call builds its own Retrofit
 * and proxy.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.splash.ISplashServicesAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideDeviceNonAuthenticationApiFactory
    implements Factory<ISplashServicesAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceModule_ProvideDeviceNonAuthenticationApiFactory(
      ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  /**
   * A null from the module is turned into a NullPointerException with the message below. Injection
   * therefore fails at once instead of passing null to the consumer.
   */
  @Override
  public ISplashServicesAPI get() {
    return Preconditions.checkNotNull(
        module.provideDeviceNonAuthenticationApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISplashServicesAPI> create(
      ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideDeviceNonAuthenticationApiFactory(module, builderProvider);
  }
}
