/*
 * Fills ActivationFragment's presenter field from a Provider<ActivationPresenter>. Each
 * injectMembers call asks the provider for a presenter, so whether it is shared or fresh depends
 * on the provider's scope.
 */
package com.pelvinex.android.vdca.digitalissuance.activation.view;

import com.pelvinex.android.vdca.digitalissuance.activation.presenter.ActivationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivationFragment_MembersInjector implements MembersInjector<ActivationFragment> {
  private final Provider<ActivationPresenter> presenterProvider;

  public ActivationFragment_MembersInjector(Provider<ActivationPresenter> presenterProvider) {
    // The assert is only checked when JVM assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ActivationFragment> create(
      Provider<ActivationPresenter> presenterProvider) {
    return new ActivationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public final void injectMembers(ActivationFragment instance) {
    if (instance == null) {
      // A null target fails at once instead of leaving the presenter unset.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
