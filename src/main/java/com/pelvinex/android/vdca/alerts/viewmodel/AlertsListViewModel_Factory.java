/*
 * Builds a new AlertsListViewModel on each get() and passes it to the members injector, which
 * fills alertsRepository before the instance is returned.
 */
package com.pelvinex.android.vdca.alerts.viewmodel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AlertsListViewModel_Factory implements Factory<AlertsListViewModel> {
  private final MembersInjector<AlertsListViewModel> alertsListViewModelMembersInjector;

  public AlertsListViewModel_Factory(
      MembersInjector<AlertsListViewModel> alertsListViewModelMembersInjector) {
    // Active only when assertions are enabled; otherwise a null injector is accepted here.
    assert alertsListViewModelMembersInjector != null;
    this.alertsListViewModelMembersInjector = alertsListViewModelMembersInjector;
  }

  @Override
  public AlertsListViewModel get() {
    return MembersInjectors.injectMembers(
        alertsListViewModelMembersInjector, new AlertsListViewModel());
  }

  public static Factory<AlertsListViewModel> create(
      MembersInjector<AlertsListViewModel> alertsListViewModelMembersInjector) {
    return new AlertsListViewModel_Factory(alertsListViewModelMembersInjector);
  }
}
