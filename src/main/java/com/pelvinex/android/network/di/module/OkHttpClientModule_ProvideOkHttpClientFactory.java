/*
 * Assembles an OkHttpClient by resolving five providers and passing their results to
 * OkHttpClientModule.provideOkHttpClient. That method starts from VmcpClient's builder and adds
 * the base request interceptor before the logging one. It adds a delay interceptor and the mock
 * interceptor only when the selected environment is named offline. It then sets 60-second read and
 * write timeouts and the cache. The constructor and create() just store the providers, and nothing
 * runs until get().
 */
package com.pelvinex.android.network.di.module;

import android.content.Context;

import com.pelvinex.android.network.core.BaseRequestInterceptor;
import com.pelvinex.android.network.core.offline.HttpMockInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpClientModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<BaseRequestInterceptor> baseRequestInterceptorProvider;

  private final Provider<HttpMockInterceptor> httpMockInterceptorProvider;

  private final Provider<Cache> cacheProvider;

  public OkHttpClientModule_ProvideOkHttpClientFactory(
      OkHttpClientModule module,
      Provider<Context> applicationContextProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<BaseRequestInterceptor> baseRequestInterceptorProvider,
      Provider<HttpMockInterceptor> httpMockInterceptorProvider,
      Provider<Cache> cacheProvider) {
    assert module != null;
    this.module = module;
    assert applicationContextProvider != null;
    this.applicationContextProvider = applicationContextProvider;
    assert httpLoggingInterceptorProvider != null;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    assert baseRequestInterceptorProvider != null;
    this.baseRequestInterceptorProvider = baseRequestInterceptorProvider;
    assert httpMockInterceptorProvider != null;
    this.httpMockInterceptorProvider = httpMockInterceptorProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every call resolves all five providers and builds a new client. The offline delay is read
    // from preferences during that build, so a changed delay, say from 0 to 500 ms, affects only
    // clients obtained by later calls.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(
            applicationContextProvider.get(),
            httpLoggingInterceptorProvider.get(),
            baseRequestInterceptorProvider.get(),
            httpMockInterceptorProvider.get(),
            cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create() does the same as the constructor and returns the result typed as Factory.
   */
  public static Factory<OkHttpClient> create(
      OkHttpClientModule module,
      Provider<Context> applicationContextProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<BaseRequestInterceptor> baseRequestInterceptorProvider,
      Provider<HttpMockInterceptor> httpMockInterceptorProvider,
      Provider<Cache> cacheProvider) {
    return new OkHttpClientModule_ProvideOkHttpClientFactory(
        module,
        applicationContextProvider,
        httpLoggingInterceptorProvider,
        baseRequestInterceptorProvider,
        httpMockInterceptorProvider,
        cacheProvider);
  }
}
