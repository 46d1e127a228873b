/*
 * Builds TransactionsViewModel instances for injection. Each get() constructs a new view model
 * with a ResourceProvider taken from its provider. It then runs the members injector to fill the
 * repository field, so the returned object has both dependencies.
 */
package com.pelvinex.android.vdca.pushpayments.transactionhistory.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TransactionsViewModel_Factory implements Factory<TransactionsViewModel> {
  private final MembersInjector<TransactionsViewModel> transactionsViewModelMembersInjector;

  private final Provider<ResourceProvider> resourceProvider;

  public TransactionsViewModel_Factory(
      MembersInjector<TransactionsViewModel> transactionsViewModelMembersInjector,
      Provider<ResourceProvider> resourceProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // fails later in get().
    assert transactionsViewModelMembersInjector != null;
    this.transactionsViewModelMembersInjector = transactionsViewModelMembersInjector;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public TransactionsViewModel get() {
    // Construction comes first and field injection second; injectMembers returns the same instance
    // after setting its repository.
    return MembersInjectors.injectMembers(
        transactionsViewModelMembersInjector,
        new TransactionsViewModel(resourceProvider.get()));
  }

  public static Factory<TransactionsViewModel> create(
      MembersInjector<TransactionsViewModel> transactionsViewModelMembersInjector,
      Provider<ResourceProvider> resourceProvider) {
    return new TransactionsViewModel_Factory(transactionsViewModelMembersInjector, resourceProvider);
  }
}
