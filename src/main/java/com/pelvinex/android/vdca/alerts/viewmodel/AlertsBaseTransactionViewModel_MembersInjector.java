/*
 * Fills alertsRepository on an AlertsBaseTransactionViewModel that has already been constructed.
 * The provider is asked again on each injection, so whether instances share a repository depends
 * on how the repository is bound.
 */
package com.pelvinex.android.vdca.alerts.viewmodel;

import com.pelvinex.android.vdca.alerts.repository.AlertsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertsBaseTransactionViewModel_MembersInjector
    implements MembersInjector<AlertsBaseTransactionViewModel> {
  private final Provider<AlertsRepository> alertsRepositoryProvider;

  public AlertsBaseTransactionViewModel_MembersInjector(
      Provider<AlertsRepository> alertsRepositoryProvider) {
    assert alertsRepositoryProvider != null;
    this.alertsRepositoryProvider = alertsRepositoryProvider;
  }

  public static MembersInjector<AlertsBaseTransactionViewModel> create(
      Provider<AlertsRepository> alertsRepositoryProvider) {
    return new AlertsBaseTransactionViewModel_MembersInjector(alertsRepositoryProvider);
  }

  @Override
  public void injectMembers(AlertsBaseTransactionViewModel instance) {
    // Rejects a null target with an explicit message before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.alertsRepository = alertsRepositoryProvider.get();
  }
}
