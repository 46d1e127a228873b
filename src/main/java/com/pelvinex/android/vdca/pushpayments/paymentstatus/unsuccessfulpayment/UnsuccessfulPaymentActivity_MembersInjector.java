/*
 * Dagger members injector for UnsuccessfulPaymentActivity. The activity declares no injected
 * fields of its own, so injectMembers fills only the navigator and resource provider that come
 * from the base activity, both set through BaseActivity_MembersInjector.
 */
package com.pelvinex.android.vdca.pushpayments.paymentstatus.unsuccessfulpayment;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnsuccessfulPaymentActivity_MembersInjector
    implements MembersInjector<UnsuccessfulPaymentActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public UnsuccessfulPaymentActivity_MembersInjector(
      Provider<Navigator> navigatorProvider, Provider<ResourceProvider> resourceProvider) {
    // These asserts take effect only when Java assertions are enabled; otherwise a null provider
    // is stored unchecked.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
  }

  public static MembersInjector<UnsuccessfulPaymentActivity> create(
      Provider<Navigator> navigatorProvider, Provider<ResourceProvider> resourceProvider) {
    return new UnsuccessfulPaymentActivity_MembersInjector(navigatorProvider, resourceProvider);
  }

  @Override
  public final void injectMembers(UnsuccessfulPaymentActivity instance) {
    // A null target fails here with a clear message before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
  }
}
