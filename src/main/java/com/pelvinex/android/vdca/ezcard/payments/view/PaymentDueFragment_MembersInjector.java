/*
 * Sets PaymentDueFragment's presenter field from a Provider; this is the work that
 * component.inject does in the fragment's onCreate. A null fragment throws NullPointerException
 * instead of being skipped.
 */
package com.pelvinex.android.vdca.ezcard.payments.view;

import com.pelvinex.android.vdca.ezcard.payments.presenter.PaymentDuePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentDueFragment_MembersInjector implements MembersInjector<PaymentDueFragment> {
  private final Provider<PaymentDuePresenter> presenterProvider;

  public PaymentDueFragment_MembersInjector(Provider<PaymentDuePresenter> presenterProvider) {
    // This assert checks only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaymentDueFragment> create(
      Provider<PaymentDuePresenter> presenterProvider) {
    return new PaymentDueFragment_MembersInjector(presenterProvider);
  }

  @Override
  public final void injectMembers(PaymentDueFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the package-visible field directly. If the provider is PaymentDuePresenter_Factory,
    // each injection gets a new presenter.
    instance.presenter = presenterProvider.get();
  }
}
