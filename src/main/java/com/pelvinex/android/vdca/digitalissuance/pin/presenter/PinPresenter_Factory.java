/*
 * Dagger factory that builds a new PinPresenter on each get(), taking a fresh ResourceProvider
 * from the provider every time.
 */
package com.pelvinex.android.vdca.digitalissuance.pin.presenter;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinPresenter_Factory implements Factory<PinPresenter> {
  private final Provider<ResourceProvider> resourceProvider;

  public PinPresenter_Factory(Provider<ResourceProvider> resourceProvider) {  
    // Runs only when Java assertions are enabled.
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public final PinPresenter get() {  
    return new PinPresenter(resourceProvider.get());
  }

  public static Factory<PinPresenter> create(Provider<ResourceProvider> resourceProvider) {  
    return new PinPresenter_Factory(resourceProvider);
  }
}
