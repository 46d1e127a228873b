/*
 * Supplies a new PaymentDueService, built with its no-argument constructor, on each get().
 * create() always returns the same single instance, since the factory holds no state.
 */
package com.pelvinex.android.vdca.ezcard.payments.service;

import dagger.internal.Factory;

public final class PaymentDueService_Factory implements Factory<PaymentDueService> {
  private static final PaymentDueService_Factory INSTANCE = new PaymentDueService_Factory();

  @Override
  public final PaymentDueService get() {
    return new PaymentDueService();
  }

  public static Factory<PaymentDueService> create() {
    return INSTANCE;
  }
}
