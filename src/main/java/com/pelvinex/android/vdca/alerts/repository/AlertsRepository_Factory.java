/*
 * Dagger factory that builds an AlertsRepository from the provided network manager and API
 * parameters, then runs member injection on it.
 */
package com.pelvinex.android.vdca.alerts.repository;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AlertsRepository_Factory implements Factory<AlertsRepository> {
  private final MembersInjector<AlertsRepository> alertsRepositoryMembersInjector;

  private final Provider<INetworkManager> managerProvider;

  private final Provider<APIParams> apiParamsProvider;

  public AlertsRepository_Factory(
      MembersInjector<AlertsRepository> alertsRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    // These null checks run only when Java assertions are enabled.
    assert alertsRepositoryMembersInjector != null;
    this.alertsRepositoryMembersInjector = alertsRepositoryMembersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  /**
   * Each call builds a new repository from the providers' current values and then injects its
   * members.
   */
  @Override
  public AlertsRepository get() {
    return MembersInjectors.injectMembers(
        alertsRepositoryMembersInjector,
        new AlertsRepository(managerProvider.get(), apiParamsProvider.get()));
  }

  /**
   * Static entry point that wraps the three arguments in a new factory.
   */
  public static Factory<AlertsRepository> create(
      MembersInjector<AlertsRepository> alertsRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    return new AlertsRepository_Factory(
        alertsRepositoryMembersInjector, managerProvider, apiParamsProvider);
  }
}
