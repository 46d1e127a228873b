/*
 * Supplies an HttpMockInterceptor by passing the Context from applicationContextProvider to
 * OkHttpClientModule.providesOfflineInterceptor, which wraps it in a new interceptor each time.
 */
package com.pelvinex.android.network.di.module;

import android.content.Context;

import com.pelvinex.android.network.core.offline.HttpMockInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OkHttpClientModule_ProvidesOfflineInterceptorFactory
    implements Factory<HttpMockInterceptor> {
  private final OkHttpClientModule module;

  private final Provider<Context> applicationContextProvider;

  public OkHttpClientModule_ProvidesOfflineInterceptorFactory(
      OkHttpClientModule module, Provider<Context> applicationContextProvider) {
    assert module != null;
    this.module = module;
    assert applicationContextProvider != null;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public HttpMockInterceptor get() {
    // The context is fetched before the module runs, on every call. The interceptor is built
    // regardless of the selected environment. When it reaches provideOkHttpClient, that method
    // adds it to the client only for the offline environment.
    return Preconditions.checkNotNull(
        module.providesOfflineInterceptor(applicationContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpMockInterceptor> create(
      OkHttpClientModule module, Provider<Context> applicationContextProvider) {
    return new OkHttpClientModule_ProvidesOfflineInterceptorFactory(
        module, applicationContextProvider);
  }
}
