/*
 * Dagger factory that creates a fresh error view model on each get call using its no-argument
 * constructor, then passes it through the members injector.
 */
package com.pelvinex.android.vdca.cardlessAtm.codeRetrievalError;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CardlessAtmCodeRetrievalErrorViewModel_Factory implements Factory<CardlessAtmCodeRetrievalErrorViewModel> {
  private final MembersInjector<CardlessAtmCodeRetrievalErrorViewModel> cardlessAtmCodeRetrievalErrorViewModelMembersInjector;

  public CardlessAtmCodeRetrievalErrorViewModel_Factory(MembersInjector<CardlessAtmCodeRetrievalErrorViewModel> cardlessAtmCodeRetrievalErrorViewModelMembersInjector) {  
    // Checked only when Java assertions are enabled.
    assert cardlessAtmCodeRetrievalErrorViewModelMembersInjector != null;
    this.cardlessAtmCodeRetrievalErrorViewModelMembersInjector = cardlessAtmCodeRetrievalErrorViewModelMembersInjector;
  }

  @Override
  public CardlessAtmCodeRetrievalErrorViewModel get() {  
    // injectMembers hands back the instance it was given. The class declares no injected fields,
    // so it is returned unchanged.
    return MembersInjectors.injectMembers(cardlessAtmCodeRetrievalErrorViewModelMembersInjector, new CardlessAtmCodeRetrievalErrorViewModel());
  }

  public static Factory<CardlessAtmCodeRetrievalErrorViewModel> create(MembersInjector<CardlessAtmCodeRetrievalErrorViewModel> cardlessAtmCodeRetrievalErrorViewModelMembersInjector) {
      return new CardlessAtmCodeRetrievalErrorViewModel_Factory(cardlessAtmCodeRetrievalErrorViewModelMembersInjector);
  }
}
