/*
 * Supplies ReviewPaymentFragment.viewModel from a Provider of ReviewPaymentViewModel. create wraps
 * the provider, and injectMembers assigns the provider's value to a non-null fragment.
 */
package com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view;

import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.viewmodel.ReviewPaymentViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewPaymentFragment_MembersInjector
        implements MembersInjector<ReviewPaymentFragment> {

  private final Provider<ReviewPaymentViewModel> mReviewPaymentViewModelProvider;

  public ReviewPaymentFragment_MembersInjector(
          Provider<ReviewPaymentViewModel> reviewPaymentViewModelProvider) {
    // This check runs only when the JVM has assertions enabled.
    assert reviewPaymentViewModelProvider != null;
    this.mReviewPaymentViewModelProvider = reviewPaymentViewModelProvider;
  }

  public static MembersInjector<ReviewPaymentFragment> create(
          Provider<ReviewPaymentViewModel> reviewPaymentViewModelProvider) {
    return new ReviewPaymentFragment_MembersInjector(reviewPaymentViewModelProvider);
  }

  @Override
  public final void injectMembers(ReviewPaymentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Assigning the field directly from this class is why viewModel is package-visible in the
    // fragment instead of private.
    instance.viewModel = mReviewPaymentViewModelProvider.get();
  }
}
