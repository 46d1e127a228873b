/*
 * Supplies AlertsBaseTransactionViewModel instances. get() runs the no-argument constructor, which
 * loads cached user data, and then passes the object to the members injector so that
 * alertsRepository is filled. Each get() call makes a new instance, so callers never share one.
 */
package com.pelvinex.android.vdca.alerts.viewmodel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AlertsBaseTransactionViewModel_Factory implements Factory<AlertsBaseTransactionViewModel> {
  private final MembersInjector<AlertsBaseTransactionViewModel> alertsBaseTransactionViewModelMembersInjector;

  public AlertsBaseTransactionViewModel_Factory(
      MembersInjector<AlertsBaseTransactionViewModel> alertsBaseTransactionViewModelMembersInjector) {
    // This assert runs only when Java assertions are enabled. Otherwise a null injector is
    // accepted here and fails only when get() uses it.
    assert alertsBaseTransactionViewModelMembersInjector != null;
    this.alertsBaseTransactionViewModelMembersInjector = alertsBaseTransactionViewModelMembersInjector;
  }

  @Override
  public AlertsBaseTransactionViewModel get() {
    return MembersInjectors.injectMembers(
        alertsBaseTransactionViewModelMembersInjector, new AlertsBaseTransactionViewModel());
  }

  public static Factory<AlertsBaseTransactionViewModel> create(
      MembersInjector<AlertsBaseTransactionViewModel> alertsBaseTransactionViewModelMembersInjector) {
    return new AlertsBaseTransactionViewModel_Factory(
        alertsBaseTransactionViewModelMembersInjector);
  }
}
