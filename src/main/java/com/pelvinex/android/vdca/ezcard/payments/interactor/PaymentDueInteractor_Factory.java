/*
 * Creates payment-due interactors. Each get call takes a service from the held provider and wraps
 * it in a new interactor; create is a static shortcut for the constructor.
 */
package com.pelvinex.android.vdca.ezcard.payments.interactor;

import com.pelvinex.android.vdca.ezcard.payments.service.PaymentDueService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentDueInteractor_Factory implements Factory<PaymentDueInteractor> {
  private final Provider<PaymentDueService> paymentsServiceProvider;

  public PaymentDueInteractor_Factory(Provider<PaymentDueService> paymentsServiceProvider) {
    // This null check is an assert, so it runs only when assertions are enabled.
    assert paymentsServiceProvider != null;
    this.paymentsServiceProvider = paymentsServiceProvider;
  }

  @Override
  public PaymentDueInteractor get() {
    return new PaymentDueInteractor(paymentsServiceProvider.get());
  }

  public static Factory<PaymentDueInteractor> create(Provider<PaymentDueService> paymentsServiceProvider) {
    return new PaymentDueInteractor_Factory(paymentsServiceProvider);
  }
}
