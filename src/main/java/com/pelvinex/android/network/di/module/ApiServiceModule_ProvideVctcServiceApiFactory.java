/*
 * Hands out IVctcServiceAPI objects by asking an ApiServiceModule to build one from a
 * Retrofit.Builder taken from a provider. The constructor and create() only store those two
 * inputs.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.vctc.IVctcServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideVctcServiceApiFactory
    implements Factory<IVctcServiceAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceModule_ProvideVctcServiceApiFactory(
      ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null input is accepted
    // here and fails only later, inside get().
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public IVctcServiceAPI get() {
    // Each call runs the module method again with a newly fetched builder, and a null result
    // throws.
    return Preconditions.checkNotNull(
        module.provideVctcServiceApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IVctcServiceAPI> create(
      ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideVctcServiceApiFactory(module, builderProvider);
  }
}
