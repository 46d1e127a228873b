/*
 * Yields IOtvcServicesAPI through ApiServiceModule.provideOtvcServiceApi, handing it a builder
 * from builderProvider. Each get() produces a fresh Retrofit and proxy, and the factory keeps no
 * reference to either.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.otvc.IOtvcServicesAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideOtvcServiceApiFactory implements Factory<IOtvcServicesAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceModule_ProvideOtvcServiceApiFactory(ApiServiceModule module,
      Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  /**
   * Returns the module's proxy unchanged when it is non-null and otherwise throws
   * NullPointerException with the message below. Errors from build() or create() pass straight
   * through to the caller.
   */
  @Override
  public IOtvcServicesAPI get() {
    return Preconditions.checkNotNull(
        module.provideOtvcServiceApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IOtvcServicesAPI> create(ApiServiceModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideOtvcServiceApiFactory(module, builderProvider);
  }
}
