/*
 * Builds MobileNumberErrorViewModel instances for dependency injection. get() creates the view
 * model with a repository from the provider and then applies the members injector. That order
 * means injected fields are unavailable during construction but are set before get() returns.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel;

import com.pelvinex.android.vdca.pushpayments.PushPaymentsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MobileNumberErrorViewModel_Factory
    implements Factory<MobileNumberErrorViewModel> {
  /**
   * Fills field dependencies after construction; in this document, that is the ResourceProvider.
   */
  private final MembersInjector<MobileNumberErrorViewModel>
      mobileNumberErrorViewModelMembersInjector;

  private final Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider;

  public MobileNumberErrorViewModel_Factory(
      MembersInjector<MobileNumberErrorViewModel> mobileNumberErrorViewModelMembersInjector,
      Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider) {
    assert mobileNumberErrorViewModelMembersInjector != null;
    this.mobileNumberErrorViewModelMembersInjector = mobileNumberErrorViewModelMembersInjector;
    assert pushPaymentsRepositoryProvider != null;
    this.pushPaymentsRepositoryProvider = pushPaymentsRepositoryProvider;
  }

  @Override
  public MobileNumberErrorViewModel get() {
    // A new view model is built on every get() call. The factory itself keeps no instance.
    return MembersInjectors.injectMembers(
        mobileNumberErrorViewModelMembersInjector,
        new MobileNumberErrorViewModel(pushPaymentsRepositoryProvider.get()));
  }

  /**
   * Static factory that mirrors the constructor, returned as the Factory interface type.
   */
  public static Factory<MobileNumberErrorViewModel> create(
      MembersInjector<MobileNumberErrorViewModel> mobileNumberErrorViewModelMembersInjector,
      Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider) {
    return new MobileNumberErrorViewModel_Factory(
        mobileNumberErrorViewModelMembersInjector, pushPaymentsRepositoryProvider);
  }
}
