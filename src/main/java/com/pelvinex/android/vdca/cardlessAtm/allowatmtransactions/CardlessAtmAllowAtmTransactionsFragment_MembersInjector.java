/*
 * Fills the fragment's package-visible viewModel field from a Dagger provider. Each injectMembers
 * call asks the provider again, so whether fragments share a view model depends on the provider's
 * scope.
 */
package com.pelvinex.android.vdca.cardlessAtm.allowatmtransactions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardlessAtmAllowAtmTransactionsFragment_MembersInjector implements MembersInjector<CardlessAtmAllowAtmTransactionsFragment> {
  private final Provider<CardlessAtmAllowAtmTransactionsViewModel> cardlessAtmAllowAtmTransactionsViewModelProvider;

  public CardlessAtmAllowAtmTransactionsFragment_MembersInjector(Provider<CardlessAtmAllowAtmTransactionsViewModel> cardlessAtmAllowAtmTransactionsViewModelProvider) {  
    // The assertion only checks anything when Java assertions are enabled. Otherwise a null
    // provider shows up later, in injectMembers.
    assert cardlessAtmAllowAtmTransactionsViewModelProvider != null;
    this.cardlessAtmAllowAtmTransactionsViewModelProvider = cardlessAtmAllowAtmTransactionsViewModelProvider;
  }

  public static MembersInjector<CardlessAtmAllowAtmTransactionsFragment> create(Provider<CardlessAtmAllowAtmTransactionsViewModel> cardlessAtmAllowAtmTransactionsViewModelProvider) {
      return new CardlessAtmAllowAtmTransactionsFragment_MembersInjector(cardlessAtmAllowAtmTransactionsViewModelProvider);
  }

  @Override
  public void injectMembers(CardlessAtmAllowAtmTransactionsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the field directly, which is why viewModel in the fragment cannot be private.
    instance.viewModel = cardlessAtmAllowAtmTransactionsViewModelProvider.get();
  }
}
