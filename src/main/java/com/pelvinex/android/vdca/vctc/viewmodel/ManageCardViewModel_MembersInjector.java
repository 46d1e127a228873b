/*
 * Sets ManageCardViewModel's public repository field from a provider. The factory for the view
 * model applies an injector of this type after construction, so the view model's methods only work
 * once injectMembers has run.
 */
package com.pelvinex.android.vdca.vctc.viewmodel;

import com.pelvinex.android.vdca.vctc.repository.CardControlsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageCardViewModel_MembersInjector implements MembersInjector<ManageCardViewModel> {
  private final Provider<CardControlsRepository> cardControlsRepositoryProvider;

  public ManageCardViewModel_MembersInjector(Provider<CardControlsRepository> cardControlsRepositoryProvider) {  
    assert cardControlsRepositoryProvider != null;
    this.cardControlsRepositoryProvider = cardControlsRepositoryProvider;
  }

  public static MembersInjector<ManageCardViewModel> create(Provider<CardControlsRepository> cardControlsRepositoryProvider) {  
      return new ManageCardViewModel_MembersInjector(cardControlsRepositoryProvider);
  }

  @Override
  public void injectMembers(ManageCardViewModel instance) {  
    // A null instance fails with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider call for each instance injected.
    instance.cardControlsRepository = cardControlsRepositoryProvider.get();
  }
}
