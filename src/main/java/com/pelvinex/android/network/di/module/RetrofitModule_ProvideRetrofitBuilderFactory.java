/*
 * Builds a Retrofit.Builder from an OkHttpClient and two converter factories, each fetched from
 * its provider and passed to RetrofitModule.provideRetrofitBuilder. That method picks the base
 * URL: in test mode it uses the selected environment's URL, and otherwise a fixed one. It then
 * registers the client and both converters. A new builder is returned on every call.
 */
package com.pelvinex.android.network.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitModule_ProvideRetrofitBuilderFactory
    implements Factory<Retrofit.Builder> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider;

  public RetrofitModule_ProvideRetrofitBuilderFactory(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider) {
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert gsonConverterFactoryProvider != null;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    assert scalarsConverterFactoryProvider != null;
    this.scalarsConverterFactoryProvider = scalarsConverterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // The module adds the scalars converter before the Gson one, and Retrofit uses the first
    // factory that accepts a type. A String body therefore goes through scalars, while a model
    // class is declined by scalars and reaches Gson. Swapping the order would send Strings to Gson
    // as well.
    return Preconditions.checkNotNull(
        module.provideRetrofitBuilder(
            okHttpClientProvider.get(),
            gsonConverterFactoryProvider.get(),
            scalarsConverterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider) {
    return new RetrofitModule_ProvideRetrofitBuilderFactory(
        module,
        okHttpClientProvider,
        gsonConverterFactoryProvider,
        scalarsConverterFactoryProvider);
  }
}
