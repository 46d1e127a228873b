/*
 * Fills the presenter field of an EnrollUserFragment from a Provider, obtaining a new value on
 * each injectMembers call. create is a static factory for it. A null fragment raises
 * NullPointerException, and the provider check is an assert, which runs only when assertions are
 * enabled.
 */
package com.pelvinex.android.vdca.digitalissuance.enroll.view;

import com.pelvinex.android.vdca.digitalissuance.enroll.presenter.EnrollUserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnrollUserFragment_MembersInjector implements MembersInjector<EnrollUserFragment> {

  private final Provider<EnrollUserPresenter> presenterProvider;

  public EnrollUserFragment_MembersInjector(Provider<EnrollUserPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EnrollUserFragment> create(
      Provider<EnrollUserPresenter> presenterProvider) {
    return new EnrollUserFragment_MembersInjector(presenterProvider);
  }

  @Override
  public final void injectMembers(EnrollUserFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-visible field directly, so the field must not be private.
    instance.presenter = presenterProvider.get();
  }
}
