/*
 * Produces IBalancesServiceAPI for injection by running ApiServiceModule.provideBalancesServiceApi
 * on a builder taken from builderProvider at call time. Each instance reflects the builder the
 * provider returns at that moment.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.balances.IBalancesServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideBalancesServiceApiFactory implements Factory<IBalancesServiceAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceModule_ProvideBalancesServiceApiFactory(ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public IBalancesServiceAPI get() {
    return Preconditions.checkNotNull(
        module.provideBalancesServiceApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor. It returns a new factory each time and does
   * no caching or scoping of its own.
   */
  public static Factory<IBalancesServiceAPI> create(ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideBalancesServiceApiFactory(module, builderProvider);
  }
}
