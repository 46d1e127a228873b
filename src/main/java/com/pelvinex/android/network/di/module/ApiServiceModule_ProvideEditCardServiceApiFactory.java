/*
 * Backs IEditCardServiceAPI injection by calling ApiServiceModule.provideEditCardServiceApi with a
 * builder taken from builderProvider each time get() is invoked. Results are not retained.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.editCard.IEditCardServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideEditCardServiceApiFactory implements Factory<IEditCardServiceAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceModule_ProvideEditCardServiceApiFactory(ApiServiceModule module,
      Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public IEditCardServiceAPI get() {
    return Preconditions.checkNotNull(
        module.provideEditCardServiceApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a factory bound to the given module and provider. Calling it twice gives two
   * independent factories, and neither caches the proxies it returns.
   */
  public static Factory<IEditCardServiceAPI> create(ApiServiceModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideEditCardServiceApiFactory(module, builderProvider);
  }
}
