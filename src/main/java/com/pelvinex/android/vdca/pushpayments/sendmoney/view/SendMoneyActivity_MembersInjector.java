/*
 * Dagger members injector that fills the injectable fields of SendMoneyActivity from four
 * providers. The constructor or create captures the providers once. Each injectMembers call then
 * passes the navigator and resource-provider providers to BaseActivity_MembersInjector for the
 * base-class fields, and assigns the two view models from fresh get() calls. The activity must
 * already exist when injection runs.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import com.pelvinex.android.vdca.base.RequestPermissionViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.SendMoneyViewModel;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendMoneyActivity_MembersInjector
    implements MembersInjector<SendMoneyActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<SendMoneyViewModel> sendMoneyViewModelProvider;

  private final Provider<RequestPermissionViewModel> requestPermissionViewModelProvider;

  public SendMoneyActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SendMoneyViewModel> sendMoneyViewModelProvider,
      Provider<RequestPermissionViewModel> requestPermissionViewModelProvider) {
    // These null checks are assertions, so they run only when the JVM has assertions enabled;
    // otherwise a null provider is stored without complaint.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert sendMoneyViewModelProvider != null;
    this.sendMoneyViewModelProvider = sendMoneyViewModelProvider;
    assert requestPermissionViewModelProvider != null;
    this.requestPermissionViewModelProvider = requestPermissionViewModelProvider;
  }

  public static MembersInjector<SendMoneyActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SendMoneyViewModel> sendMoneyViewModelProvider,
      Provider<RequestPermissionViewModel> requestPermissionViewModelProvider) {
    return new SendMoneyActivity_MembersInjector(
        navigatorProvider, resourceProvider, sendMoneyViewModelProvider, requestPermissionViewModelProvider);
  }

  @Override
  public final void injectMembers(SendMoneyActivity instance) {
    // A null activity is rejected up front with a message that names injection, before any
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields go through the base injector first, and it receives the providers
    // themselves rather than resolved values.
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
    // get() is called on every injection, so whether two activities share a view model depends on
    // the provider's binding scope.
    instance.sendMoneyViewModel = sendMoneyViewModelProvider.get();
    instance.requestPermissionViewModel = requestPermissionViewModelProvider.get();
  }
}
