/*
 * Dagger members injector that sets the viewModel field of an AlertsBaseTransactionFragment from a
 * provider. The provider is kept and get() is called on it for every injectMembers call. Whether
 * each fragment receives a new or a shared view model therefore depends on that provider's scope.
 */
package com.pelvinex.android.vdca.alerts;

import com.pelvinex.android.vdca.alerts.viewmodel.AlertsBaseTransactionViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertsBaseTransactionFragment_MembersInjector implements MembersInjector<AlertsBaseTransactionFragment> {
  private final Provider<AlertsBaseTransactionViewModel> alertsBaseTransactionViewModelProvider;

  public AlertsBaseTransactionFragment_MembersInjector(
      Provider<AlertsBaseTransactionViewModel> alertsBaseTransactionViewModelProvider) {
    assert alertsBaseTransactionViewModelProvider != null;
    this.alertsBaseTransactionViewModelProvider = alertsBaseTransactionViewModelProvider;
  }

  public static MembersInjector<AlertsBaseTransactionFragment> create(
      Provider<AlertsBaseTransactionViewModel> alertsBaseTransactionViewModelProvider) {
    return new AlertsBaseTransactionFragment_MembersInjector(alertsBaseTransactionViewModelProvider);
  }

  @Override
  public final void injectMembers(AlertsBaseTransactionFragment instance) {
    // A null fragment is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = alertsBaseTransactionViewModelProvider.get();
  }
}
