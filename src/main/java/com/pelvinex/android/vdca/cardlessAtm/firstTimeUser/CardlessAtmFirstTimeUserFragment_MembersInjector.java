/*
 * Assigns the first-time fragment's viewModel field from a provider. The fragment calls the
 * component's inject in onCreate before it reads that field.
 */
package com.pelvinex.android.vdca.cardlessAtm.firstTimeUser;

import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardlessAtmFirstTimeUserFragment_MembersInjector implements
    MembersInjector<CardlessAtmFirstTimeUserFragment> {
  private final Provider<CardlessAtmRequestCodeViewModel> sharedViewModelProvider;

  public CardlessAtmFirstTimeUserFragment_MembersInjector(
      Provider<CardlessAtmRequestCodeViewModel> sharedViewModelProvider) {
    // The assert only runs when Java assertions are enabled; otherwise a null provider surfaces
    // later as a failure in injectMembers.
    assert sharedViewModelProvider != null;
    this.sharedViewModelProvider = sharedViewModelProvider;
  }

  public static MembersInjector<CardlessAtmFirstTimeUserFragment> create(
      Provider<CardlessAtmRequestCodeViewModel> sharedViewModelProvider) {
    return new CardlessAtmFirstTimeUserFragment_MembersInjector(sharedViewModelProvider);
  }

  @Override
  public final void injectMembers(CardlessAtmFirstTimeUserFragment instance) {
    // A null target is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether this is a new or a shared view model depends on how the provider is bound.
    instance.viewModel = sharedViewModelProvider.get();
  }
}
