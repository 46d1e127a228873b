/*
 * Provides ILoggingServiceAPI by running ApiServiceModule.provideLoggingServiceApi with whatever
 * builder builderProvider returns at call time. No scoping or caching happens in this class.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.logging.ILoggingServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideLoggingServiceApiFactory implements Factory<ILoggingServiceAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  /**
   * The asserts guard against null only when assertions are on. Otherwise they do nothing, and a
   * missing dependency shows up later as NullPointerException in get().
   */
  public ApiServiceModule_ProvideLoggingServiceApiFactory(ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public ILoggingServiceAPI get() {
    return Preconditions.checkNotNull(
        module.provideLoggingServiceApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILoggingServiceAPI> create(ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideLoggingServiceApiFactory(module, builderProvider);
  }
}
