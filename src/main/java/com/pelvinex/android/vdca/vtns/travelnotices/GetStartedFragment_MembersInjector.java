/*
 * Gives a GetStartedFragment its itinerary view model from the provider passed in at construction,
 * each time injectMembers runs.
 */
package com.pelvinex.android.vdca.vtns.travelnotices;

import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.RetrieveItineraryViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetStartedFragment_MembersInjector implements MembersInjector<GetStartedFragment> {
  private final Provider<RetrieveItineraryViewModel> retrieveItineraryViewModelProvider;

  public GetStartedFragment_MembersInjector(
      Provider<RetrieveItineraryViewModel> retrieveItineraryViewModelProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider is stored and fails
    // later, at injection.
    assert retrieveItineraryViewModelProvider != null;
    this.retrieveItineraryViewModelProvider = retrieveItineraryViewModelProvider;
  }

  public static MembersInjector<GetStartedFragment> create(
      Provider<RetrieveItineraryViewModel> retrieveItineraryViewModelProvider) {
    return new GetStartedFragment_MembersInjector(retrieveItineraryViewModelProvider);
  }

  @Override
  public final void injectMembers(GetStartedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called once per injection, so its binding decides whether fragments share
    // one view model.
    instance.itineraryViewModel = retrieveItineraryViewModelProvider.get();
  }
}
