/*
 * Injects alertsRepository into an AlertsListViewModel after construction, taking a fresh value
 * from the provider on each injectMembers call.
 */
package com.pelvinex.android.vdca.alerts.viewmodel;

import com.pelvinex.android.vdca.alerts.repository.AlertsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertsListViewModel_MembersInjector
    implements MembersInjector<AlertsListViewModel> {
  private final Provider<AlertsRepository> alertsRepositoryProvider;

  public AlertsListViewModel_MembersInjector(Provider<AlertsRepository> alertsRepositoryProvider) {
    assert alertsRepositoryProvider != null;
    this.alertsRepositoryProvider = alertsRepositoryProvider;
  }

  public static MembersInjector<AlertsListViewModel> create(
      Provider<AlertsRepository> alertsRepositoryProvider) {
    return new AlertsListViewModel_MembersInjector(alertsRepositoryProvider);
  }

  @Override
  public void injectMembers(AlertsListViewModel instance) {
    // A null target raises a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.alertsRepository = alertsRepositoryProvider.get();
  }
}
