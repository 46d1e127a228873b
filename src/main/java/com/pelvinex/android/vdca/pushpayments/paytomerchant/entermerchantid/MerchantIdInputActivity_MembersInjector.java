/*
 * Dagger members injector for MerchantIdInputActivity. injectMembers fills the base navigator and
 * resource provider through BaseActivity_MembersInjector and then sets viewModel from its
 * provider. The fragment has its own injector for the same view model type, so whether both
 * receive one instance depends on the provider's scope.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MerchantIdInputActivity_MembersInjector implements MembersInjector<MerchantIdInputActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider;

  public MerchantIdInputActivity_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider) {
    // These asserts run only when Java assertions are enabled.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert recipientDetailsViewModelProvider != null;
    this.recipientDetailsViewModelProvider = recipientDetailsViewModelProvider;
  }

  public static MembersInjector<MerchantIdInputActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider) {
    return new MerchantIdInputActivity_MembersInjector(
        navigatorProvider, resourceProvider, recipientDetailsViewModelProvider);
  }

  @Override
  public final void injectMembers(MerchantIdInputActivity instance) {
    // Rejects a null target before touching any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
    // Writes the package-private field directly, which works only because the injector is in the
    // activity's package.
    instance.viewModel = recipientDetailsViewModelProvider.get();
  }
}
