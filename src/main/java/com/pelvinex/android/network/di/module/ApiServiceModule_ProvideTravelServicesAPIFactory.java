/*
 * Hands out ITravelServicesAPI objects by asking an ApiServiceModule to build one from a
 * Retrofit.Builder taken from a provider. The constructor and create() only store those two
 * inputs, and all the work happens in get().
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.vtns.ITravelServicesAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideTravelServicesAPIFactory implements Factory<ITravelServicesAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceModule_ProvideTravelServicesAPIFactory(
      ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public ITravelServicesAPI get() {
    // Nothing is cached here, so each call fetches a builder and runs the module method again. A
    // null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideTravelServicesAPI(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ITravelServicesAPI> create(
      ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideTravelServicesAPIFactory(module, builderProvider);
  }
}
