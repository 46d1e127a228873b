/*
 * Builds a new PushPaymentsRepository each time get is called. Each call pulls the network
 * manager, API params and context from their providers, runs the constructor, then passes the new
 * object through the members injector. Nothing is cached here, so whether callers share one
 * repository depends on how the component scopes this factory.
 */
package com.pelvinex.android.vdca.pushpayments;

import android.content.Context;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PushPaymentsRepository_Factory implements Factory<PushPaymentsRepository> {
  private final MembersInjector<PushPaymentsRepository> pushPaymentsRepositoryMembersInjector;

  private final Provider<INetworkManager> managerProvider;

  private final Provider<APIParams> apiParamsProvider;

  private final Provider<Context> contextProvider;

  public PushPaymentsRepository_Factory(
      MembersInjector<PushPaymentsRepository> pushPaymentsRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider,
      Provider<Context> contextProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider is not
    // caught here and fails later, when get calls it.
    assert pushPaymentsRepositoryMembersInjector != null;
    this.pushPaymentsRepositoryMembersInjector = pushPaymentsRepositoryMembersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final PushPaymentsRepository get() {
    // All three providers are queried again on every call, in constructor parameter order.
    return MembersInjectors.injectMembers(
        pushPaymentsRepositoryMembersInjector,
        new PushPaymentsRepository(
            managerProvider.get(), apiParamsProvider.get(), contextProvider.get()));
  }

  /**
   * Static entry point that does the same as the constructor and takes the same four arguments.
   */
  public static Factory<PushPaymentsRepository> create(
      MembersInjector<PushPaymentsRepository> pushPaymentsRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider,
      Provider<Context> contextProvider) {
    return new PushPaymentsRepository_Factory(
        pushPaymentsRepositoryMembersInjector, managerProvider, apiParamsProvider, contextProvider);
  }
}
