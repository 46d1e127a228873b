/*
 * Supplies a Context by delegating to NetworkModule.provideContext, which returns the Application
 * passed to the module's constructor.
 */
package com.pelvinex.android.network.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideContextFactory implements Factory<Context> {
  private final NetworkModule module;

  public NetworkModule_ProvideContextFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // If the module was built with a null Application, this throws NullPointerException here
    // instead of returning null.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(NetworkModule module) {
    return new NetworkModule_ProvideContextFactory(module);
  }
}
