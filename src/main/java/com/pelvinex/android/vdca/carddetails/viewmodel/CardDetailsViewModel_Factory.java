/*
 * Builds CardDetailsViewModel instances for Dagger. get() first calls the no-argument constructor,
 * then passes the new object to the stored members injector, which sets its injected fields before
 * the instance is returned.
 */
package com.pelvinex.android.vdca.carddetails.viewmodel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CardDetailsViewModel_Factory implements Factory<CardDetailsViewModel> {
  private final MembersInjector<CardDetailsViewModel> cardDetailsViewModelMembersInjector;

  public CardDetailsViewModel_Factory(
      MembersInjector<CardDetailsViewModel> cardDetailsViewModelMembersInjector) {
    assert cardDetailsViewModelMembersInjector != null;
    this.cardDetailsViewModelMembersInjector = cardDetailsViewModelMembersInjector;
  }

  @Override
  public CardDetailsViewModel get() {
    // Injection runs after construction. The constructor therefore only wires the switchMap, and
    // addCardRepository is read later, when a prefix value reaches cardPrefixData.
    return MembersInjectors.injectMembers(
        cardDetailsViewModelMembersInjector, new CardDetailsViewModel());
  }

  public static Factory<CardDetailsViewModel> create(
      MembersInjector<CardDetailsViewModel> cardDetailsViewModelMembersInjector) {
    return new CardDetailsViewModel_Factory(cardDetailsViewModelMembersInjector);
  }
}
