/*
 * Builds VerifyIdentityPresenter instances for Dagger, taking a ResourceProvider and a Navigator
 * from the two providers on each get() call. Callers obtain the factory through the static create
 * method. The constructor's non-null checks use assert, so they run only when assertions are
 * enabled.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.presenter;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyIdentityPresenter_Factory implements Factory<VerifyIdentityPresenter> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<Navigator> navigatorProvider;

  public VerifyIdentityPresenter_Factory(
      Provider<ResourceProvider> resourceProvider, Provider<Navigator> navigatorProvider) {
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public final VerifyIdentityPresenter get() {
    // Each call creates a new presenter; this factory caches no instance.
    return new VerifyIdentityPresenter(resourceProvider.get(), navigatorProvider.get());
  }

  public static Factory<VerifyIdentityPresenter> create(
      Provider<ResourceProvider> resourceProvider, Provider<Navigator> navigatorProvider) {
    return new VerifyIdentityPresenter_Factory(resourceProvider, navigatorProvider);
  }
}
