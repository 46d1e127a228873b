/*
 * Supplies a BaseRequestInterceptor by calling OkHttpClientModule.providesBaseRequestInterceptor,
 * which constructs a new one on each call.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.core.BaseRequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientModule_ProvidesBaseRequestInterceptorFactory
    implements Factory<BaseRequestInterceptor> {
  private final OkHttpClientModule module;

  public OkHttpClientModule_ProvidesBaseRequestInterceptorFactory(OkHttpClientModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BaseRequestInterceptor get() {
    // The module allocates a fresh interceptor each time, so repeated get() calls return distinct
    // objects unless a caller keeps the result. A freshly constructed object is never null, so
    // this check never fires here.
    return Preconditions.checkNotNull(
        module.providesBaseRequestInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseRequestInterceptor> create(OkHttpClientModule module) {
    return new OkHttpClientModule_ProvidesBaseRequestInterceptorFactory(module);
  }
}
