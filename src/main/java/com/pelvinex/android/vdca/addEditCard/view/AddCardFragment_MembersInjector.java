/*
 * Fills AddCardFragment's two view-model fields from their providers, fetching a value from each
 * provider on every injectMembers call. It must run before the fragment's onCreate, which
 * subscribes to both view models; otherwise those calls meet null fields.
 */
package com.pelvinex.android.vdca.addEditCard.view;

import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel;
import com.pelvinex.android.vdca.carddetails.viewmodel.CardDetailsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCardFragment_MembersInjector
  implements MembersInjector<AddCardFragment>
{
  private final Provider<AddEditCardViewModel> addEditCardViewModelProvider;
  private final Provider<CardDetailsViewModel> cardDetailsViewModelProvider;

  public AddCardFragment_MembersInjector(Provider<AddEditCardViewModel> addEditCardViewModelProvider, Provider<CardDetailsViewModel> cardDetailsViewModelProvider)
  {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later inside
    // injectMembers.
    assert (addEditCardViewModelProvider != null);
    this.addEditCardViewModelProvider = addEditCardViewModelProvider;
    assert (cardDetailsViewModelProvider != null);
    this.cardDetailsViewModelProvider = cardDetailsViewModelProvider;
  }

  public static MembersInjector<AddCardFragment> create(Provider<AddEditCardViewModel> addEditCardViewModelProvider, Provider<CardDetailsViewModel> cardDetailsViewModelProvider)
  {
    
        return new AddCardFragment_MembersInjector(addEditCardViewModelProvider, cardDetailsViewModelProvider);
  }

  @Override
  public final void injectMembers(AddCardFragment instance)
  {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.addEditCardViewModel = ((AddEditCardViewModel)this.addEditCardViewModelProvider.get());
    instance.cardDetailsViewModel = ((CardDetailsViewModel)this.cardDetailsViewModelProvider.get());
  }
}
