/*
 * Supplies TravelNoticesFragment's injected view model field from a provider. The constructor
 * stores the provider, and injectMembers asks it for a value on every call, so whether fragments
 * share one model depends on the provider's scope.
 */
package com.pelvinex.android.vdca.vtns.retrieve.view;

import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.TravelNoticesViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TravelNoticesFragment_MembersInjector implements MembersInjector<TravelNoticesFragment> {
  private final Provider<TravelNoticesViewModel> travelNoticesViewModelProvider;

  public TravelNoticesFragment_MembersInjector(Provider<TravelNoticesViewModel> travelNoticesViewModelProvider) {
    // This check runs only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails later, in injectMembers.
    assert travelNoticesViewModelProvider != null;
    this.travelNoticesViewModelProvider = travelNoticesViewModelProvider;
  }

  public static MembersInjector<TravelNoticesFragment> create(Provider<TravelNoticesViewModel> travelNoticesViewModelProvider) {
    return new TravelNoticesFragment_MembersInjector(travelNoticesViewModelProvider);
  }

  @Override
  public final void injectMembers(TravelNoticesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the package-private field directly, which is why the injector sits in the same
    // package as the fragment.
    instance.travelNoticesViewModel = travelNoticesViewModelProvider.get();
  }
}
