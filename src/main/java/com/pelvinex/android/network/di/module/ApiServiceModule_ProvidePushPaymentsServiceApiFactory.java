/*
 * Supplies IPushPaymentsServicesAPI via ApiServiceModule.providePushPaymentsServiceApi.
 * builderProvider is asked for a builder inside get(), so every request produces its own Retrofit
 * instance and proxy.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.pushpayments.IPushPaymentsServicesAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvidePushPaymentsServiceApiFactory
    implements Factory<IPushPaymentsServicesAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceModule_ProvidePushPaymentsServiceApiFactory(
      ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  /**
   * Preconditions.checkNotNull passes the proxy through when present and otherwise throws
   * NullPointerException with the message below. A null therefore never reaches the class being
   * injected.
   */
  @Override
  public IPushPaymentsServicesAPI get() {
    return Preconditions.checkNotNull(
        module.providePushPaymentsServiceApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPushPaymentsServicesAPI> create(
      ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvidePushPaymentsServiceApiFactory(module, builderProvider);
  }
}
