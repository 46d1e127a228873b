/*
 * A Dagger factory that creates a new CardlessAtmViewModel on each get call. It then runs the view
 * model's members injector, which sets the repository field.
 */
package com.pelvinex.android.vdca.cardlessAtm;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CardlessAtmViewModel_Factory implements Factory<CardlessAtmViewModel> {
  private final MembersInjector<CardlessAtmViewModel> cardlessAtmViewModelMembersInjector;

  public CardlessAtmViewModel_Factory(
      MembersInjector<CardlessAtmViewModel> cardlessAtmViewModelMembersInjector) {
    assert cardlessAtmViewModelMembersInjector != null;
    this.cardlessAtmViewModelMembersInjector = cardlessAtmViewModelMembersInjector;
  }

  @Override
  public final CardlessAtmViewModel get() {
    return MembersInjectors.injectMembers(
        cardlessAtmViewModelMembersInjector, new CardlessAtmViewModel());
  }

  public static Factory<CardlessAtmViewModel> create(
      MembersInjector<CardlessAtmViewModel> cardlessAtmViewModelMembersInjector) {
    return new CardlessAtmViewModel_Factory(cardlessAtmViewModelMembersInjector);
  }
}
