/*
 * Supplies a ScalarsConverterFactory by calling RetrofitModule.provideScalarsConverterFactory,
 * which asks the library for a new converter factory.
 */
package com.pelvinex.android.network.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitModule_ProvideScalarsConverterFactoryFactory
    implements Factory<ScalarsConverterFactory> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideScalarsConverterFactoryFactory(RetrofitModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ScalarsConverterFactory get() {
    // RetrofitModule registers this converter ahead of Gson, so String and primitive bodies are
    // converted as plain text instead of JSON.
    return Preconditions.checkNotNull(
        module.provideScalarsConverterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScalarsConverterFactory> create(RetrofitModule module) {
    return new RetrofitModule_ProvideScalarsConverterFactoryFactory(module);
  }
}
