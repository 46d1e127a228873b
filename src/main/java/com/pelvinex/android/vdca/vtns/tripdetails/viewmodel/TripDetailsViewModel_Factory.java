/*
 * Supplies TripDetailsViewModel instances: get builds a new one with the no-argument constructor
 * on each call and runs the stored members injector on it before returning it.
 */
package com.pelvinex.android.vdca.vtns.tripdetails.viewmodel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TripDetailsViewModel_Factory implements Factory<TripDetailsViewModel> {
  private final MembersInjector<TripDetailsViewModel> tripDetailsViewModelMembersInjector;

  public TripDetailsViewModel_Factory(
      MembersInjector<TripDetailsViewModel> tripDetailsViewModelMembersInjector) {
    // This check runs only when Java assertions are enabled.
    assert tripDetailsViewModelMembersInjector != null;
    this.tripDetailsViewModelMembersInjector = tripDetailsViewModelMembersInjector;
  }

  @Override
  public final TripDetailsViewModel get() {
    // Each get returns a fresh instance; nothing is cached here.
    return MembersInjectors.injectMembers(
        tripDetailsViewModelMembersInjector, new TripDetailsViewModel());
  }

  public static Factory<TripDetailsViewModel> create(
      MembersInjector<TripDetailsViewModel> tripDetailsViewModelMembersInjector) {
    return new TripDetailsViewModel_Factory(tripDetailsViewModelMembersInjector);
  }
}
