/*
 * Builds Navigator instances for dependency injection. Each get() creates a new Navigator around
 * the Context from the injected provider, so no instance is cached here.
 */
package com.pelvinex.android.vdca.digitalissuance.base;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Navigator_Factory implements Factory<Navigator> {
  private final Provider<Context> contextProvider;

  public Navigator_Factory(Provider<Context> contextProvider) {
    // The assert is only checked when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Navigator get() {
    return new Navigator(
        contextProvider.get());
  }

  public static Factory<Navigator> create(Provider<Context> contextProvider) {
    return new Navigator_Factory(contextProvider);
  }
}
