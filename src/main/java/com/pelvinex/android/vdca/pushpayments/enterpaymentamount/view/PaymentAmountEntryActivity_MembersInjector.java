/*
 * Fills the injected fields of PaymentAmountEntryActivity from three providers: the navigator and
 * the resource provider, which are set through BaseActivity_MembersInjector, and the view model.
 * create returns a new injector for a given set of providers. injectMembers runs once for each
 * activity instance and asks each provider for a value at that moment.
 */
package com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.viewmodel.PaymentAmountConversionViewModel;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentAmountEntryActivity_MembersInjector
    implements MembersInjector<PaymentAmountEntryActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<PaymentAmountConversionViewModel>
      paymentAmountConversionViewModelProvider;

  public PaymentAmountEntryActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<PaymentAmountConversionViewModel> paymentAmountConversionViewModelProvider) {
    // These asserts only run when Java assertions are enabled; otherwise nothing here checks the
    // providers for null.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert paymentAmountConversionViewModelProvider != null;
    this.paymentAmountConversionViewModelProvider = paymentAmountConversionViewModelProvider;
  }

  public static MembersInjector<PaymentAmountEntryActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<PaymentAmountConversionViewModel> paymentAmountConversionViewModelProvider) {
    return new PaymentAmountEntryActivity_MembersInjector(
        navigatorProvider, resourceProvider, paymentAmountConversionViewModelProvider);
  }

  @Override
  public final void injectMembers(PaymentAmountEntryActivity instance) {
    // A null instance fails at once with a clear message instead of partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields go first through the base injector's static methods, and then the view
    // model field is assigned directly.
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
    // Whether get() returns a fresh or a shared view model depends on how the provider is bound,
    // not on this class.
    instance.viewModel = paymentAmountConversionViewModelProvider.get();
  }
}
