/*
 * Sets AlertsCardsListFragment's cardListViewModel from a Provider, using whatever instance the
 * provider returns on each injectMembers call.
 */
package com.pelvinex.android.vdca.alerts;

import com.pelvinex.android.vdca.alerts.viewmodel.AlertsCardListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertsCardsListFragment_MembersInjector implements MembersInjector<AlertsCardsListFragment> {
  private final Provider<AlertsCardListViewModel> alertsCardListViewModelProvider;

  public AlertsCardsListFragment_MembersInjector(Provider<AlertsCardListViewModel> alertsCardListViewModelProvider) {  
    // This check runs only when assertions are enabled at runtime.
    assert alertsCardListViewModelProvider != null;
    this.alertsCardListViewModelProvider = alertsCardListViewModelProvider;
  }

  public static MembersInjector<AlertsCardsListFragment> create(Provider<AlertsCardListViewModel> alertsCardListViewModelProvider) {  
      return new AlertsCardsListFragment_MembersInjector(alertsCardListViewModelProvider);
  }

  @Override
  public final void injectMembers(AlertsCardsListFragment instance) {  
    // A null fragment fails with an explicit NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cardListViewModel = alertsCardListViewModelProvider.get();
  }
}
