/*
 * Supplies ILoginServicesAPI, the type returned by
 * ApiServiceModule.provideDeviceAuthenticationApi. It fetches a builder from builderProvider
 * whenever get() runs and keeps no instance between calls.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.login.ILoginServicesAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideDeviceAuthenticationApiFactory implements Factory<ILoginServicesAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  /**
   * Both fields are final and set once here. The asserts are skipped unless assertions are
   * enabled, so null inputs are not rejected at this point in normal runs.
   */
  public ApiServiceModule_ProvideDeviceAuthenticationApiFactory(ApiServiceModule module,
      Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public ILoginServicesAPI get() {
    return Preconditions.checkNotNull(
        module.provideDeviceAuthenticationApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILoginServicesAPI> create(ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideDeviceAuthenticationApiFactory(module, builderProvider);
  }
}
