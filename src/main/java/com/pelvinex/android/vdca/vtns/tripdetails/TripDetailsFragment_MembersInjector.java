/*
 * Fills TripDetailsFragment's injected tripDetailsViewModel field from a provider, asking the
 * provider for a value on each injectMembers call. The static create method and the constructor
 * only store that provider.
 */
package com.pelvinex.android.vdca.vtns.tripdetails;

import com.pelvinex.android.vdca.vtns.tripdetails.viewmodel.TripDetailsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripDetailsFragment_MembersInjector implements MembersInjector<TripDetailsFragment> {
  private final Provider<TripDetailsViewModel> tripDetailsViewModelProvider;

  public TripDetailsFragment_MembersInjector(
      Provider<TripDetailsViewModel> tripDetailsViewModelProvider) {
    // This check runs only when Java assertions are enabled.
    assert tripDetailsViewModelProvider != null;
    this.tripDetailsViewModelProvider = tripDetailsViewModelProvider;
  }

  public static MembersInjector<TripDetailsFragment> create(
      Provider<TripDetailsViewModel> tripDetailsViewModelProvider) {
    return new TripDetailsFragment_MembersInjector(tripDetailsViewModelProvider);
  }

  @Override
  public final void injectMembers(TripDetailsFragment instance) {
    // A null fragment fails at once with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether fragments share one view model depends on what the provider returns.
    instance.tripDetailsViewModel = tripDetailsViewModelProvider.get();
  }
}
