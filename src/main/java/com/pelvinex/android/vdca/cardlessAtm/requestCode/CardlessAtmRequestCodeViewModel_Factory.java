/*
 * Produces view models: each get() builds a new CardlessAtmRequestCodeViewModel and has the
 * members injector fill its repository fields before returning it.
 */
package com.pelvinex.android.vdca.cardlessAtm.requestCode;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CardlessAtmRequestCodeViewModel_Factory implements Factory<CardlessAtmRequestCodeViewModel> {
  private final MembersInjector<CardlessAtmRequestCodeViewModel> cardlessAtmRequestCodeViewModelMembersInjector;

  public CardlessAtmRequestCodeViewModel_Factory(
      MembersInjector<CardlessAtmRequestCodeViewModel> cardlessAtmRequestCodeViewModelMembersInjector) {
    // Only enforced when Java assertions are enabled.
    assert cardlessAtmRequestCodeViewModelMembersInjector != null;
    this.cardlessAtmRequestCodeViewModelMembersInjector = cardlessAtmRequestCodeViewModelMembersInjector;
  }

  @Override
  public final CardlessAtmRequestCodeViewModel get() {
    // Repositories are assigned after construction, so the empty constructor cannot use them; they
    // are set before init or any tap runs.
    return MembersInjectors.injectMembers(
        cardlessAtmRequestCodeViewModelMembersInjector, new CardlessAtmRequestCodeViewModel());
  }

  /**
   * Wraps the members injector so a component can use this factory as its provider of view models.
   */
  public static Factory<CardlessAtmRequestCodeViewModel> create(
      MembersInjector<CardlessAtmRequestCodeViewModel>
          cardlessAtmRequestCodeViewModelMembersInjector) {
    return new CardlessAtmRequestCodeViewModel_Factory(cardlessAtmRequestCodeViewModelMembersInjector);
  }
}
