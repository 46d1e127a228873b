/*
 * Sets the repository field of a TransactionsViewModel from a provider. The factory calls it right
 * after construction, so the view model has a repository before fetchTransactions uses it.
 */
package com.pelvinex.android.vdca.pushpayments.transactionhistory.viewmodel;

import com.pelvinex.android.vdca.pushpayments.transactionhistory.TransactionsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionsViewModel_MembersInjector
    implements MembersInjector<TransactionsViewModel> {
  private final Provider<TransactionsRepository> repositoryProvider;

  public TransactionsViewModel_MembersInjector(Provider<TransactionsRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<TransactionsViewModel> create(
      Provider<TransactionsRepository> repositoryProvider) {
    return new TransactionsViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(TransactionsViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again; whether instances share one repository depends on that
    // provider's scope.
    instance.repository = repositoryProvider.get();
  }
}
