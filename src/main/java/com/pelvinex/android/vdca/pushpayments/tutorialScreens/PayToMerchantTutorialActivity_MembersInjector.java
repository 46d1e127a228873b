/*
 * Fills the injectable fields of PayToMerchantTutorialActivity. The navigator and resource
 * provider are set through the base activity's injector helpers. After that, this activity's own
 * ScanToPayViewModel field is assigned from its provider. The activity calls this through its
 * component in onCreate, before it touches the view model.
 */
package com.pelvinex.android.vdca.pushpayments.tutorialScreens;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel.ScanToPayViewModel;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayToMerchantTutorialActivity_MembersInjector
    implements MembersInjector<PayToMerchantTutorialActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ScanToPayViewModel> scanToPayViewModelProvider;

  public PayToMerchantTutorialActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ScanToPayViewModel> scanToPayViewModelProvider) {
    // These assertions are checked only when assertions are enabled; without them a null provider
    // is accepted and fails on first use in injectMembers.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert scanToPayViewModelProvider != null;
    this.scanToPayViewModelProvider = scanToPayViewModelProvider;
  }

  public static MembersInjector<PayToMerchantTutorialActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ScanToPayViewModel> scanToPayViewModelProvider) {
    return new PayToMerchantTutorialActivity_MembersInjector(
        navigatorProvider, resourceProvider, scanToPayViewModelProvider);
  }

  @Override
  public void injectMembers(PayToMerchantTutorialActivity instance) {
    // Rejects a null target immediately rather than failing partway through the field assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first through the base activity's helpers, which take the
    // providers themselves rather than resolved values.
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
    // A value is fetched from the provider on every injection; whether activities share one view
    // model depends on that provider's scope.
    instance.scanToPayViewModel = scanToPayViewModelProvider.get();
  }
}
