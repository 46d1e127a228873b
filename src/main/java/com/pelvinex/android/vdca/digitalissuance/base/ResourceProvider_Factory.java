package com.pelvinex.android.vdca.digitalissuance.base;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ResourceProvider instances for dependency injection. Each get() asks the provider for a
 * Context and wraps it in a new ResourceProvider; no instance is cached.
 */
public final class ResourceProvider_Factory implements Factory<ResourceProvider> {
  private final Provider<Context> mContextProvider;

  public ResourceProvider_Factory(Provider<Context> mContextProvider) {
    // The assert is only checked when JVM assertions are enabled.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public final ResourceProvider get() {
    return new ResourceProvider(
        mContextProvider.get());
  }

  public static Factory<ResourceProvider> create(Provider<Context> mContextProvider) {
    return new ResourceProvider_Factory(mContextProvider);
  }
}
