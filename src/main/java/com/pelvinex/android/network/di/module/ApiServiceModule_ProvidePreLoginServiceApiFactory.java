/*
 * Makes IPreLoginServiceAPI injectable by delegating to ApiServiceModule.providePreLoginServiceApi
 * with a builder fetched from builderProvider on every get(). Nothing is kept between calls.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.prelogin.IPreLoginServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvidePreLoginServiceApiFactory implements Factory<IPreLoginServiceAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceModule_ProvidePreLoginServiceApiFactory(ApiServiceModule module,
      Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  /**
   * Retrofit's create() throws IllegalArgumentException if the requested type is not an interface,
   * and that exception surfaces here. A null result becomes a NullPointerException.
   */
  @Override
  public IPreLoginServiceAPI get() {
    return Preconditions.checkNotNull(
        module.providePreLoginServiceApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPreLoginServiceAPI> create(ApiServiceModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvidePreLoginServiceApiFactory(module, builderProvider);
  }
}
