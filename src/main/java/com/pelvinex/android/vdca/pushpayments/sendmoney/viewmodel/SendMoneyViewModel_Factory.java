package com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a SendMoneyViewModel from the resource provider, then runs the members injector before
 * returning it.
 */
public final class SendMoneyViewModel_Factory implements Factory<SendMoneyViewModel> {
  private final MembersInjector<SendMoneyViewModel> sendMoneyViewModelMembersInjector;

  private final Provider<ResourceProvider> stringResourceProvider;

  public SendMoneyViewModel_Factory(
      MembersInjector<SendMoneyViewModel> sendMoneyViewModelMembersInjector,
      Provider<ResourceProvider> stringResourceProvider) {
    assert sendMoneyViewModelMembersInjector != null;
    this.sendMoneyViewModelMembersInjector = sendMoneyViewModelMembersInjector;
    assert stringResourceProvider != null;
    this.stringResourceProvider = stringResourceProvider;
  }

  @Override
  public SendMoneyViewModel get() {
    return MembersInjectors.injectMembers(
        sendMoneyViewModelMembersInjector, new SendMoneyViewModel(stringResourceProvider.get()));
  }

  public static Factory<SendMoneyViewModel> create(
      MembersInjector<SendMoneyViewModel> sendMoneyViewModelMembersInjector,
      Provider<ResourceProvider> stringResourceProvider) {
    return new SendMoneyViewModel_Factory(sendMoneyViewModelMembersInjector, stringResourceProvider);
  }
}
