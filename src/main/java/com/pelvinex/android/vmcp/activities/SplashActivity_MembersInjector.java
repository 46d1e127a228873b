/*
 * Fills SplashActivity's four injected fields from Dagger providers: navigator, resource provider,
 * search view model and pre-login repository. create builds an injector from the providers.
 * injectMembers calls get() on each provider at injection time, so each injection receives
 * whatever that provider yields then. The constructor's null asserts apply only when assertions
 * are enabled at run time. A null activity passed to injectMembers throws NullPointerException
 * with an explanatory message.
 */
package com.pelvinex.android.vmcp.activities;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.prelogin.PreLoginRepository;
import com.pelvinex.android.vdca.vtns.search.viewmodel.SearchViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<SearchViewModel> searchViewModelProvider;

  private final Provider<PreLoginRepository> preLoginRepositoryProvider;

  public SplashActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SearchViewModel> searchViewModelProvider,
      Provider<PreLoginRepository> preLoginRepositoryProvider) {
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert searchViewModelProvider != null;
    this.searchViewModelProvider = searchViewModelProvider;
    assert preLoginRepositoryProvider != null;
    this.preLoginRepositoryProvider = preLoginRepositoryProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SearchViewModel> searchViewModelProvider,
      Provider<PreLoginRepository> preLoginRepositoryProvider) {
    return new SplashActivity_MembersInjector(
        navigatorProvider, resourceProvider, searchViewModelProvider, preLoginRepositoryProvider);
  }

  @Override
  public final void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigator = navigatorProvider.get();
    instance.resourceProvider = resourceProvider.get();
    instance.searchViewModel = searchViewModelProvider.get();
    instance.preLoginRepository = preLoginRepositoryProvider.get();
  }
}
