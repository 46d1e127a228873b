/*
 * Injects the SearchViewModel field of SearchCountryFragment from a provider supplied by the
 * dependency-injection component.
 */
package com.pelvinex.android.vdca.vtns.search.view;

import com.pelvinex.android.vdca.vtns.search.viewmodel.SearchViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class SearchCountryFragment_MembersInjector implements MembersInjector<SearchCountryFragment> {
  private final Provider<SearchViewModel> searchViewModelProvider;

  public SearchCountryFragment_MembersInjector(Provider<SearchViewModel> searchViewModelProvider) {
    // The null check runs only when Java assertions are enabled.
    assert searchViewModelProvider != null;
    this.searchViewModelProvider = searchViewModelProvider;
  }

  public static MembersInjector<SearchCountryFragment> create(
      Provider<SearchViewModel> searchViewModelProvider) {
    return new SearchCountryFragment_MembersInjector(searchViewModelProvider);
  }

  @Override
  public final void injectMembers(SearchCountryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a value from the provider on every injection, so whether it is shared depends on the
    // provider's scoping.
    instance.searchViewModel = searchViewModelProvider.get();
  }
}
