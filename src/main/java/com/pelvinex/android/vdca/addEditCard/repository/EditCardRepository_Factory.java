/*
 * Creates EditCardRepository for Dagger. The constructor takes the network manager and API params
 * from the providers on every get(), so each call yields a separate repository. The members
 * injector is then applied to that instance. create() simply forwards its three arguments to the
 * constructor.
 */
package com.pelvinex.android.vdca.addEditCard.repository;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EditCardRepository_Factory implements Factory<EditCardRepository> {
  private final MembersInjector<EditCardRepository> editCardRepositoryMembersInjector;

  private final Provider<INetworkManager> managerProvider;

  private final Provider<APIParams> apiParamsProvider;

  public EditCardRepository_Factory(
      MembersInjector<EditCardRepository> editCardRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    // Assertions guard against null dependencies only when enabled at runtime. A missing provider
    // otherwise shows up as a NullPointerException in get().
    assert editCardRepositoryMembersInjector != null;
    this.editCardRepositoryMembersInjector = editCardRepositoryMembersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public EditCardRepository get() {
    // The repository is fully constructed before its members are injected, so its constructor
    // cannot rely on injected fields.
    return MembersInjectors.injectMembers(
        editCardRepositoryMembersInjector,
        new EditCardRepository(managerProvider.get(), apiParamsProvider.get()));
  }

  public static Factory<EditCardRepository> create(
      MembersInjector<EditCardRepository> editCardRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    return new EditCardRepository_Factory(
        editCardRepositoryMembersInjector, managerProvider, apiParamsProvider);
  }
}
