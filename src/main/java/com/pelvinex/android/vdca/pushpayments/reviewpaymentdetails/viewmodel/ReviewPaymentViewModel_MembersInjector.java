/*
 * Sets the string resource provider field on an existing ReviewPaymentViewModel, drawing a value
 * from its provider on every injection. The factory calls it right after construction.
 */
package com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewPaymentViewModel_MembersInjector
    implements MembersInjector<ReviewPaymentViewModel> {
  private final Provider<ResourceProvider> stringResourceProvider;

  public ReviewPaymentViewModel_MembersInjector(
      Provider<ResourceProvider> stringResourceProvider) {
    assert stringResourceProvider != null;
    this.stringResourceProvider = stringResourceProvider;
  }

  public static MembersInjector<ReviewPaymentViewModel> create(
      Provider<ResourceProvider> stringResourceProvider) {
    return new ReviewPaymentViewModel_MembersInjector(stringResourceProvider);
  }

  @Override
  public void injectMembers(ReviewPaymentViewModel instance) {
    // A null instance fails right away with a clear message rather than when the field is
    // assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.stringResourceProvider = stringResourceProvider.get();
    }
  }
}
