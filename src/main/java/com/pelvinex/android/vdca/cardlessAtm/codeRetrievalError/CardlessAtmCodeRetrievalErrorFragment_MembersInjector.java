/*
 * Sets the error fragment's viewModel field from a Dagger provider, asking the provider again on
 * each injectMembers call.
 */
package com.pelvinex.android.vdca.cardlessAtm.codeRetrievalError;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardlessAtmCodeRetrievalErrorFragment_MembersInjector implements MembersInjector<CardlessAtmCodeRetrievalErrorFragment> {
  private final Provider<CardlessAtmCodeRetrievalErrorViewModel> viewModelProvider;

  public CardlessAtmCodeRetrievalErrorFragment_MembersInjector(Provider<CardlessAtmCodeRetrievalErrorViewModel> viewModelProvider) {  
    // Checked only when Java assertions are enabled.
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CardlessAtmCodeRetrievalErrorFragment> create(Provider<CardlessAtmCodeRetrievalErrorViewModel> viewModelProvider) {
      return new CardlessAtmCodeRetrievalErrorFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CardlessAtmCodeRetrievalErrorFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A direct field write, so viewModel in the fragment must stay non-private.
    instance.viewModel = viewModelProvider.get();
  }
}
