/*
 * Supplies APIParams by delegating to NetworkModule.provideAPIParams, which returns the single
 * APIParams the module created in its constructor.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideAPIParamsFactory implements Factory<APIParams> {
  private final NetworkModule module;

  public NetworkModule_ProvideAPIParamsFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public APIParams get() {
    // The module returns its own final field, so every call yields that same object, and it is
    // never null.
    return Preconditions.checkNotNull(
        module.provideAPIParams(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<APIParams> create(NetworkModule module) {
    return new NetworkModule_ProvideAPIParamsFactory(module);
  }
}
