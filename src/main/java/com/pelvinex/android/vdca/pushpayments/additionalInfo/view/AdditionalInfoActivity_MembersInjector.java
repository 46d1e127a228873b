/*
 * Fills the injected members of an AdditionalInfoActivity for Dagger. The navigator and resource
 * provider declared on the base activity are set through BaseActivity_MembersInjector, and the
 * activity's own view model field is set directly. One provider is held per member and queried on
 * every injection, so each injection gets whatever the provider returns at that moment.
 */
package com.pelvinex.android.vdca.pushpayments.additionalInfo.view;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.pushpayments.additionalInfo.viewModel.AdditionalInfoViewModel;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdditionalInfoActivity_MembersInjector implements MembersInjector<AdditionalInfoActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AdditionalInfoViewModel> additionalInfoViewModelProvider;

  public AdditionalInfoActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AdditionalInfoViewModel> additionalInfoViewModelProvider) {
    // These assert checks run only when the JVM has assertions enabled; otherwise null providers
    // are not rejected here.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert additionalInfoViewModelProvider != null;
    this.additionalInfoViewModelProvider = additionalInfoViewModelProvider;
  }

  public static MembersInjector<AdditionalInfoActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AdditionalInfoViewModel> additionalInfoViewModelProvider) {
    return new AdditionalInfoActivity_MembersInjector(
        navigatorProvider, resourceProvider, additionalInfoViewModelProvider);
  }

  @Override
  public final void injectMembers(AdditionalInfoActivity instance) {
    // A null activity is rejected before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
    // Writes the package-private viewModel field directly, which the language allows only because
    // this class is in the activity's package.
    instance.viewModel = additionalInfoViewModelProvider.get();
  }
}
