/*
 * Creates a new AlertsCardListViewModel on each get() and runs it through the supplied members
 * injector before returning it.
 */
package com.pelvinex.android.vdca.alerts.viewmodel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AlertsCardListViewModel_Factory implements Factory<AlertsCardListViewModel> {
  private final MembersInjector<AlertsCardListViewModel> alertsCardListViewModelMembersInjector;

  public AlertsCardListViewModel_Factory(
      MembersInjector<AlertsCardListViewModel> alertsCardListViewModelMembersInjector) {
    // Checked only when assertions are enabled at run time.
    assert alertsCardListViewModelMembersInjector != null;
    this.alertsCardListViewModelMembersInjector = alertsCardListViewModelMembersInjector;
  }

  @Override
  public AlertsCardListViewModel get() {
    return MembersInjectors.injectMembers(
        alertsCardListViewModelMembersInjector, new AlertsCardListViewModel());
  }

  public static Factory<AlertsCardListViewModel> create(
      MembersInjector<AlertsCardListViewModel> alertsCardListViewModelMembersInjector) {
    return new AlertsCardListViewModel_Factory(alertsCardListViewModelMembersInjector);
  }
}
