/*
 * Exposes IGetCardServiceAPI to the graph by invoking ApiServiceModule.provideGetCardServiceApi on
 * a builder obtained from builderProvider, once per get() call.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.getCard.IGetCardServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideGetCardServiceApiFactory implements Factory<IGetCardServiceAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceModule_ProvideGetCardServiceApiFactory(ApiServiceModule module,
      Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  /**
   * The builder is pulled here, not in the constructor, so the provider is consulted for every
   * instance. A null proxy from the module raises NullPointerException with the text below.
   */
  @Override
  public IGetCardServiceAPI get() {
    return Preconditions.checkNotNull(
        module.provideGetCardServiceApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IGetCardServiceAPI> create(ApiServiceModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideGetCardServiceApiFactory(module, builderProvider);
  }
}
