/*
 * Supplies IAddCardServiceAPI by delegating to ApiServiceModule.provideAddCardServiceApi with a
 * builder drawn from builderProvider. Nothing is cached, so each get() call yields a new Retrofit
 * and proxy.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.addCard.IAddCardServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideAddCardServiceApiFactory implements Factory<IAddCardServiceAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceModule_ProvideAddCardServiceApiFactory(ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  /**
   * Calls the module with a freshly requested builder. If the module returns null, it throws
   * NullPointerException with the message below, so consumers never receive null.
   */
  @Override
  public IAddCardServiceAPI get() {
    return Preconditions.checkNotNull(
        module.provideAddCardServiceApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAddCardServiceAPI> create(ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideAddCardServiceApiFactory(module, builderProvider);
  }
}
