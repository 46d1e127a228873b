/*
 * Creates PaymentAmountConversionViewModel instances for injection. Each get() takes a repository
 * from its provider, runs the constructor, and then applies the members injector to fill
 * field-injected members. The constructor therefore runs before those fields are set and cannot
 * rely on them.
 */
package com.pelvinex.android.vdca.pushpayments.enterpaymentamount.viewmodel;

import com.pelvinex.android.vdca.pushpayments.PushPaymentsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PaymentAmountConversionViewModel_Factory
    implements Factory<PaymentAmountConversionViewModel> {
  private final MembersInjector<PaymentAmountConversionViewModel>
      paymentAmountConversionViewModelMembersInjector;

  private final Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider;

  public PaymentAmountConversionViewModel_Factory(
      MembersInjector<PaymentAmountConversionViewModel>
          paymentAmountConversionViewModelMembersInjector,
      Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider) {
    // These null checks run only when Java assertions are enabled.
    assert paymentAmountConversionViewModelMembersInjector != null;
    this.paymentAmountConversionViewModelMembersInjector =
        paymentAmountConversionViewModelMembersInjector;
    assert pushPaymentsRepositoryProvider != null;
    this.pushPaymentsRepositoryProvider = pushPaymentsRepositoryProvider;
  }

  @Override
  public final PaymentAmountConversionViewModel get() {
    // injectMembers fills the fields of the new instance and returns that same instance.
    return MembersInjectors.injectMembers(
        paymentAmountConversionViewModelMembersInjector,
        new PaymentAmountConversionViewModel(pushPaymentsRepositoryProvider.get()));
  }

  /**
   * Wraps the given injector and provider; no view model is built until get() is called.
   */
  public static Factory<PaymentAmountConversionViewModel> create(
      MembersInjector<PaymentAmountConversionViewModel>
          paymentAmountConversionViewModelMembersInjector,
      Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider) {
    return new PaymentAmountConversionViewModel_Factory(
        paymentAmountConversionViewModelMembersInjector, pushPaymentsRepositoryProvider);
  }
}
