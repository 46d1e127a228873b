/*
 * Creates ReviewPaymentViewModel instances for dependency injection. Each get() builds a new view
 * model from the repository provider's current value, then runs the members injector on it so its
 * field dependencies are set before the instance is returned. The static create method wraps the
 * two collaborators in a factory.
 */
package com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.viewmodel;

import com.pelvinex.android.vdca.pushpayments.PushPaymentsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReviewPaymentViewModel_Factory implements Factory<ReviewPaymentViewModel> {
  private final MembersInjector<ReviewPaymentViewModel> reviewPaymentViewModelMembersInjector;

  private final Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider;

  public ReviewPaymentViewModel_Factory(
      MembersInjector<ReviewPaymentViewModel> reviewPaymentViewModelMembersInjector,
      Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null provider fails later,
    // inside get().
    assert reviewPaymentViewModelMembersInjector != null;
    this.reviewPaymentViewModelMembersInjector = reviewPaymentViewModelMembersInjector;
    assert pushPaymentsRepositoryProvider != null;
    this.pushPaymentsRepositoryProvider = pushPaymentsRepositoryProvider;
  }

  @Override
  public ReviewPaymentViewModel get() {
    // Field injection runs after construction, so the constructor must not depend on injected
    // fields.
    return MembersInjectors.injectMembers(
        reviewPaymentViewModelMembersInjector,
        new ReviewPaymentViewModel(pushPaymentsRepositoryProvider.get()));
  }

  public static Factory<ReviewPaymentViewModel> create(
      MembersInjector<ReviewPaymentViewModel> reviewPaymentViewModelMembersInjector,
      Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider) {
    return new ReviewPaymentViewModel_Factory(
        reviewPaymentViewModelMembersInjector, pushPaymentsRepositoryProvider);
  }
}
