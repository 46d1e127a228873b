/*
 * Assigns the request-code fragment's viewModel field from a provider when its injection runs.
 */
package com.pelvinex.android.vdca.cardlessAtm.requestCode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardlessAtmRequestCodeFragment_MembersInjector implements
    MembersInjector<CardlessAtmRequestCodeFragment> {
  private final Provider<CardlessAtmRequestCodeViewModel> cardlessAtmRequestCodeViewModelProvider;

  public CardlessAtmRequestCodeFragment_MembersInjector(
      Provider<CardlessAtmRequestCodeViewModel> cardlessAtmRequestCodeViewModelProvider) {
    // Checked only with Java assertions enabled; otherwise a null provider fails in injectMembers.
    assert cardlessAtmRequestCodeViewModelProvider != null;
    this.cardlessAtmRequestCodeViewModelProvider = cardlessAtmRequestCodeViewModelProvider;
  }

  public static MembersInjector<CardlessAtmRequestCodeFragment> create(
      Provider<CardlessAtmRequestCodeViewModel> cardlessAtmRequestCodeViewModelProvider) {
    return new CardlessAtmRequestCodeFragment_MembersInjector(cardlessAtmRequestCodeViewModelProvider);
  }

  @Override
  public final void injectMembers(CardlessAtmRequestCodeFragment instance) {
    // Throws before touching any field when given a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's binding decides whether each fragment gets its own view model or a shared
    // one.
    instance.viewModel = cardlessAtmRequestCodeViewModelProvider.get();
  }
}
