/*
 * Builds ActivationPresenter instances for Dagger, taking a ResourceProvider and a Navigator from
 * the providers on each get() call.
 */
package com.pelvinex.android.vdca.digitalissuance.activation.presenter;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationPresenter_Factory implements Factory<ActivationPresenter> {
  private final Provider<ResourceProvider> resourceProvider;
  private final Provider<Navigator> navigatorProvider;

  public ActivationPresenter_Factory(Provider<ResourceProvider> resourceProvider, Provider<Navigator> navigatorProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later, inside get().
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public final ActivationPresenter get() {
    // Each call returns a new presenter with nothing cached, so a view or interactor set on one
    // presenter is not shared with another.
    ActivationPresenter instance = new ActivationPresenter(resourceProvider.get(), navigatorProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<ActivationPresenter> create(Provider<ResourceProvider> resourceProvider, Provider<Navigator> navigatorProvider) {    
    return new ActivationPresenter_Factory(resourceProvider, navigatorProvider);
  }
}
