/*
 * Supplies IReceiveMoneyServiceAPI by calling ApiServiceModule.provideReceiveMoneyServiceApi with
 * the builder builderProvider returns at that moment. No result is cached, so two get() calls
 * yield two proxies.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.receivemoney.IReceiveMoneyServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ProvideReceiveMoneyServiceApiFactory
    implements Factory<IReceiveMoneyServiceAPI> {
  private final ApiServiceModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceModule_ProvideReceiveMoneyServiceApiFactory(
      ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public IReceiveMoneyServiceAPI get() {
    return Preconditions.checkNotNull(
        module.provideReceiveMoneyServiceApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, used when wiring the graph. It stores the module and
   * provider as given and checks them only through the constructor's asserts.
   */
  public static Factory<IReceiveMoneyServiceAPI> create(
      ApiServiceModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceModule_ProvideReceiveMoneyServiceApiFactory(module, builderProvider);
  }
}
