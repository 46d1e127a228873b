/*
 * Sets SearchViewModel's injected repository field from a Dagger Provider, which the empty @Inject
 * constructor cannot do.
 */
package com.pelvinex.android.vdca.vtns.search.viewmodel;

import com.pelvinex.android.vdca.vtns.VTNSRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchViewModel_MembersInjector implements MembersInjector<SearchViewModel> {
  private final Provider<VTNSRepository> vtnsRepositoryProvider;

  public SearchViewModel_MembersInjector(Provider<VTNSRepository> vtnsRepositoryProvider) {
    assert vtnsRepositoryProvider != null;
    this.vtnsRepositoryProvider = vtnsRepositoryProvider;
  }

  public static MembersInjector<SearchViewModel> create(
      Provider<VTNSRepository> vtnsRepositoryProvider) {
    return new SearchViewModel_MembersInjector(vtnsRepositoryProvider);
  }

  @Override
  public final void injectMembers(SearchViewModel instance) {
    // A null instance fails here with a clear message rather than inside the assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether view models share one repository depends on
    // the provider's binding.
    instance.vtnsRepository = vtnsRepositoryProvider.get();
  }
}
