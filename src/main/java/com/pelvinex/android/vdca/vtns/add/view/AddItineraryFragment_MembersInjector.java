/*
 * Sets the viewModel field of an AddItineraryFragment to whatever its Provider returns on each
 * injectMembers call. A null fragment is rejected with a NullPointerException. The constructor's
 * non-null check on the provider is an assert, so it runs only when assertions are enabled.
 */
package com.pelvinex.android.vdca.vtns.add.view;

import com.pelvinex.android.vdca.vtns.add.viewmodel.AddItineraryViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddItineraryFragment_MembersInjector implements MembersInjector<AddItineraryFragment> {
  private final Provider<AddItineraryViewModel> addItineraryViewModelProvider;

  public AddItineraryFragment_MembersInjector(
      Provider<AddItineraryViewModel> addItineraryViewModelProvider) {
    assert addItineraryViewModelProvider != null;
    this.addItineraryViewModelProvider = addItineraryViewModelProvider;
  }

  public static MembersInjector<AddItineraryFragment> create(
      Provider<AddItineraryViewModel> addItineraryViewModelProvider) {
    return new AddItineraryFragment_MembersInjector(addItineraryViewModelProvider);
  }

  @Override
  public final void injectMembers(AddItineraryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = addItineraryViewModelProvider.get();
  }
}
