package com.pelvinex.android.vdca.cardlessAtm.showcode;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's injected viewModel field from the given provider.
 */
public final class CardlessAtmShowCodeFragment_MembersInjector implements
    MembersInjector<CardlessAtmShowCodeFragment> {
  private final Provider<CardlessAtmShowCodeViewModel> cardlessAtmShowCodeViewModelProvider;

  public CardlessAtmShowCodeFragment_MembersInjector(
      Provider<CardlessAtmShowCodeViewModel> cardlessAtmShowCodeViewModelProvider) {
    // The null check runs only when Java assertions are enabled.
    assert cardlessAtmShowCodeViewModelProvider != null;
    this.cardlessAtmShowCodeViewModelProvider = cardlessAtmShowCodeViewModelProvider;
  }

  public static MembersInjector<CardlessAtmShowCodeFragment> create(
      Provider<CardlessAtmShowCodeViewModel> cardlessAtmShowCodeViewModelProvider) {
    return new CardlessAtmShowCodeFragment_MembersInjector(cardlessAtmShowCodeViewModelProvider);
  }

  @Override
  public final void injectMembers(CardlessAtmShowCodeFragment instance) {
    // A null target is rejected with NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = cardlessAtmShowCodeViewModelProvider.get();
  }
}
