/*
 * Fills the two injected view-model fields of a BaseAddEditCardFragment from the providers it was
 * given at construction. create is a static factory that calls the same constructor. injectMembers
 * reads one value from each provider every time it runs.
 */
package com.pelvinex.android.vdca.addEditCard.view;

import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel;
import com.pelvinex.android.vdca.carddetails.viewmodel.CardDetailsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAddEditCardFragment_MembersInjector implements MembersInjector<BaseAddEditCardFragment> {
  private final Provider<AddEditCardViewModel> addEditCardViewModelProvider;

  private final Provider<CardDetailsViewModel> cardDetailsViewModelProvider;

  public BaseAddEditCardFragment_MembersInjector(Provider<AddEditCardViewModel> addEditCardViewModelProvider, Provider<CardDetailsViewModel> cardDetailsViewModelProvider) {
    // assert checks only when assertions are enabled. Otherwise a null provider is stored silently
    // and fails later, at injectMembers.
    assert addEditCardViewModelProvider != null;
    this.addEditCardViewModelProvider = addEditCardViewModelProvider;
    assert cardDetailsViewModelProvider != null;
    this.cardDetailsViewModelProvider = cardDetailsViewModelProvider;
  }

  public static MembersInjector<BaseAddEditCardFragment> create(Provider<AddEditCardViewModel> addEditCardViewModelProvider, Provider<CardDetailsViewModel> cardDetailsViewModelProvider) {  
      return new BaseAddEditCardFragment_MembersInjector(addEditCardViewModelProvider, cardDetailsViewModelProvider);
  }

  @Override
  public final void injectMembers(BaseAddEditCardFragment instance) {
    // A null fragment is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether fragments share a view model depends on how
    // the provider is scoped.
    instance.addEditCardViewModel = addEditCardViewModelProvider.get();
    instance.cardDetailsViewModel = cardDetailsViewModelProvider.get();
  }
}
