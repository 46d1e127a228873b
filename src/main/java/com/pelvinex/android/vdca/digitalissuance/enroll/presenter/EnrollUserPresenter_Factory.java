/*
 * Builds a new EnrollUserPresenter on each get() call, passing the Navigator taken from the
 * provider it holds.
 */
package com.pelvinex.android.vdca.digitalissuance.enroll.presenter;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnrollUserPresenter_Factory implements Factory<EnrollUserPresenter> {
  private final Provider<Navigator> navigatorProvider;

  public EnrollUserPresenter_Factory(Provider<Navigator> navigatorProvider) {
    // Runs only when Java assertions are enabled; otherwise a null provider is accepted here.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public final EnrollUserPresenter get() {
    // Asks the provider for a Navigator on every call, so each presenter gets whatever the
    // provider returns at that moment.
    return new EnrollUserPresenter(navigatorProvider.get());
  }

  /**
   * Does the same as the constructor, returning the factory as its Factory interface type.
   */
  public static Factory<EnrollUserPresenter> create(Provider<Navigator> navigatorProvider) {
    return new EnrollUserPresenter_Factory(navigatorProvider);
  }
}
