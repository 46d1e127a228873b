package com.pelvinex.android.vdca.pushpayments.transactionhistory.view;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.viewmodel.TransactionsViewModel;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector. It fills the base activity's navigator and resource provider first, then
 * this screen's view model.
 */
public final class TransactionsActivity_MembersInjector implements MembersInjector<TransactionsActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<TransactionsViewModel> transactionsViewModelProvider;

  public TransactionsActivity_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<TransactionsViewModel> transactionsViewModelProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider is not
    // caught here and surfaces later.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert transactionsViewModelProvider != null;
    this.transactionsViewModelProvider = transactionsViewModelProvider;
  }

  public static MembersInjector<TransactionsActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<TransactionsViewModel> transactionsViewModelProvider) {
    return new TransactionsActivity_MembersInjector(
        navigatorProvider, resourceProvider, transactionsViewModelProvider);
  }

  @Override
  public final void injectMembers(TransactionsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before the subclass field.
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
    // A value is taken from the provider on each call. Whether it is a shared instance depends on
    // how the provider is bound.
    instance.viewModel = transactionsViewModelProvider.get();
  }
}
