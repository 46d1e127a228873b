/*
 * Fills a TravelNoticesActivity's injected fields from the three providers given at construction:
 * the navigator and resource provider through the base activity's helpers, then the itinerary view
 * model directly. create only wraps the constructor.
 */
package com.pelvinex.android.vdca.vtns.travelnotices;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.RetrieveItineraryViewModel;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TravelNoticesActivity_MembersInjector
    implements MembersInjector<TravelNoticesActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<RetrieveItineraryViewModel> retrieveItineraryViewModelProvider;

  public TravelNoticesActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<RetrieveItineraryViewModel> retrieveItineraryViewModelProvider) {
    // These asserts run only when Java assertions are enabled; with them off, a null provider is
    // stored and fails only later, when injectMembers uses it.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert retrieveItineraryViewModelProvider != null;
    this.retrieveItineraryViewModelProvider = retrieveItineraryViewModelProvider;
  }

  public static MembersInjector<TravelNoticesActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<RetrieveItineraryViewModel> retrieveItineraryViewModelProvider) {
    return new TravelNoticesActivity_MembersInjector(
        navigatorProvider, resourceProvider, retrieveItineraryViewModelProvider);
  }

  @Override
  public final void injectMembers(TravelNoticesActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before this class's own field.
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
    // get() is called on every injection, so the provider's binding decides whether activities
    // share one view model.
    instance.itineraryViewModel = retrieveItineraryViewModelProvider.get();
  }
}
