/*
 * Wraps ApiServiceModule.provideCommonServiceApi as a Factory so the graph can request
 * ICommonServiceAPI on demand. The module and builder provider are fixed at construction and read
 * on every get().
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.common.ICommonServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideCommonServiceApiFactory implements Factory<ICommonServiceAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceModule_ProvideCommonServiceApiFactory(ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  /**
   * Each call takes one builder from builderProvider and returns a newly created proxy. A null
   * return becomes a NullPointerException with the message below instead of reaching the consumer.
   */
  @Override
  public ICommonServiceAPI get() {
    return Preconditions.checkNotNull(
        module.provideCommonServiceApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICommonServiceAPI> create(ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideCommonServiceApiFactory(module, builderProvider);
  }
}
