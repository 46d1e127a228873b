/*
 * Sets AlertsListFragment's alertsListViewModel from a Provider, using whatever instance the
 * provider returns on each injectMembers call.
 */
package com.pelvinex.android.vdca.alerts;

import com.pelvinex.android.vdca.alerts.viewmodel.AlertsListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertsListFragment_MembersInjector implements MembersInjector<AlertsListFragment> {
  private final Provider<AlertsListViewModel> alertsListViewModelProvider;

  public AlertsListFragment_MembersInjector(Provider<AlertsListViewModel> alertsListViewModelProvider) {  
    assert alertsListViewModelProvider != null;
    this.alertsListViewModelProvider = alertsListViewModelProvider;
  }

  public static MembersInjector<AlertsListFragment> create(Provider<AlertsListViewModel> alertsListViewModelProvider) {  
      return new AlertsListFragment_MembersInjector(alertsListViewModelProvider);
  }

  @Override
  public final void injectMembers(AlertsListFragment instance) {  
    // A null fragment fails with an explicit NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so in AlertsListFragment it must not be private.
    instance.alertsListViewModel = alertsListViewModelProvider.get();
  }
}
