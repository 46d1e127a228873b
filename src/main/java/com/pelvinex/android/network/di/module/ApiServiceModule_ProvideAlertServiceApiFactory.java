/*
 * Hands out IAlertServiceAPI proxies: get() asks builderProvider for a builder, passes it to
 * ApiServiceModule.provideAlertServiceApi and returns the result, creating a new proxy on each
 * call.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.alerts.IAlertServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideAlertServiceApiFactory implements Factory<IAlertServiceAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  /**
   * The asserts run only when the JVM has assertions enabled. Without them, a null argument is
   * stored and surfaces as NullPointerException on the first get().
   */
  public ApiServiceModule_ProvideAlertServiceApiFactory(ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public IAlertServiceAPI get() {
    return Preconditions.checkNotNull(
        module.provideAlertServiceApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAlertServiceAPI> create(ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideAlertServiceApiFactory(module, builderProvider);
  }
}
