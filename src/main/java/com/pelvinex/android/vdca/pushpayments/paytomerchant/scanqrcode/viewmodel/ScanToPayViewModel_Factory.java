/*
 * Supplies ScanToPayViewModel instances to Dagger: get() builds one with a repository from the
 * provider, then runs the members injector to set the fields the constructor leaves unset. create
 * is a static alternative to the constructor.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel;

import com.pelvinex.android.vdca.pushpayments.PushPaymentsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ScanToPayViewModel_Factory implements Factory<ScanToPayViewModel> {
  private final MembersInjector<ScanToPayViewModel> scanToPayViewModelMembersInjector;

  private final Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider;

  public ScanToPayViewModel_Factory(
      MembersInjector<ScanToPayViewModel> scanToPayViewModelMembersInjector,
      Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider) {
    // Null checks run only when Java assertions are enabled.
    assert scanToPayViewModelMembersInjector != null;
    this.scanToPayViewModelMembersInjector = scanToPayViewModelMembersInjector;
    assert pushPaymentsRepositoryProvider != null;
    this.pushPaymentsRepositoryProvider = pushPaymentsRepositoryProvider;
  }

  @Override
  public final ScanToPayViewModel get() {
    // Member injection runs after construction, so the constructor cannot use the injected fields.
    return MembersInjectors.injectMembers(
        scanToPayViewModelMembersInjector,
        new ScanToPayViewModel(pushPaymentsRepositoryProvider.get()));
  }

  public static Factory<ScanToPayViewModel> create(
      MembersInjector<ScanToPayViewModel> scanToPayViewModelMembersInjector,
      Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider) {
    return new ScanToPayViewModel_Factory(
        scanToPayViewModelMembersInjector, pushPaymentsRepositoryProvider);
  }
}
