/*
 * Lets the graph obtain ICustomFeatureServiceAPI: get() delegates to
 * ApiServiceModule.provideCustomFeatureServiceAPI with the current builder from builderProvider,
 * and each call produces a separate Retrofit instance.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.customfeature.ICustomFeatureServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideCustomFeatureServiceAPIFactory implements Factory<ICustomFeatureServiceAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceModule_ProvideCustomFeatureServiceAPIFactory(ApiServiceModule module,
      Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  /**
   * If Retrofit.Builder.build() fails, for example because no base URL is set, the
   * IllegalStateException escapes from here to the injection site. A null result instead raises
   * NullPointerException.
   */
  @Override
  public ICustomFeatureServiceAPI get() {
    return Preconditions.checkNotNull(
        module.provideCustomFeatureServiceAPI(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICustomFeatureServiceAPI> create(ApiServiceModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideCustomFeatureServiceAPIFactory(module, builderProvider);
  }
}
