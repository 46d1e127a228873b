/*
 * Resolves ICardlessAtmServiceAPI through ApiServiceModule.provideCardlessAtmApi, pulling the
 * Retrofit.Builder from its provider lazily inside get() rather than at construction.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.cardlessatm.ICardlessAtmServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideCardlessAtmApiFactory implements Factory<ICardlessAtmServiceAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceModule_ProvideCardlessAtmApiFactory(ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  /**
   * A null from the module method is not passed on: Preconditions.checkNotNull throws
   * NullPointerException with the message shown. Any exception from build() or create() propagates
   * unchanged.
   */
  @Override
  public ICardlessAtmServiceAPI get() {
    return Preconditions.checkNotNull(
        module.provideCardlessAtmApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICardlessAtmServiceAPI> create(ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideCardlessAtmApiFactory(module, builderProvider);
  }
}
