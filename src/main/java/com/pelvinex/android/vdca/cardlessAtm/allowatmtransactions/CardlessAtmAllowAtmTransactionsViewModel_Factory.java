/*
 * Dagger factory that builds the view model with its no-argument constructor and then runs its
 * members injector over it, so each get call returns a new instance.
 */
package com.pelvinex.android.vdca.cardlessAtm.allowatmtransactions;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CardlessAtmAllowAtmTransactionsViewModel_Factory implements Factory<CardlessAtmAllowAtmTransactionsViewModel> {
  private final MembersInjector<CardlessAtmAllowAtmTransactionsViewModel> cardlessAtmAllowAtmTransactionsViewModelMembersInjector;

  public CardlessAtmAllowAtmTransactionsViewModel_Factory(MembersInjector<CardlessAtmAllowAtmTransactionsViewModel> cardlessAtmAllowAtmTransactionsViewModelMembersInjector) {  
    // Checked only when Java assertions are enabled.
    assert cardlessAtmAllowAtmTransactionsViewModelMembersInjector != null;
    this.cardlessAtmAllowAtmTransactionsViewModelMembersInjector = cardlessAtmAllowAtmTransactionsViewModelMembersInjector;
  }

  @Override
  public CardlessAtmAllowAtmTransactionsViewModel get() {  
    // The view model declares no injected fields, so the injector adds nothing and the new
    // instance is returned as built.
    return MembersInjectors.injectMembers(cardlessAtmAllowAtmTransactionsViewModelMembersInjector, new CardlessAtmAllowAtmTransactionsViewModel());
  }

  public static Factory<CardlessAtmAllowAtmTransactionsViewModel> create(MembersInjector<CardlessAtmAllowAtmTransactionsViewModel> cardlessAtmAllowAtmTransactionsViewModelMembersInjector) {
      return new CardlessAtmAllowAtmTransactionsViewModel_Factory(cardlessAtmAllowAtmTransactionsViewModelMembersInjector);
  }
}
