/*
 * Fills the injected fields of ReceiveMoneyActivity. The navigator and resource provider inherited
 * from the base activity are set through BaseActivity_MembersInjector, and then the view model
 * field is set from its provider. create() builds the injector from three providers, and the
 * constructor keeps them for later injectMembers calls.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.receivemoney.viewmodel.ReceiveMoneyViewModel;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiveMoneyActivity_MembersInjector
    implements MembersInjector<ReceiveMoneyActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ReceiveMoneyViewModel> receiveMoneyViewModelProvider;

  public ReceiveMoneyActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ReceiveMoneyViewModel> receiveMoneyViewModelProvider) {
    // Checked only when assertions are enabled at runtime.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert receiveMoneyViewModelProvider != null;
    this.receiveMoneyViewModelProvider = receiveMoneyViewModelProvider;
  }

  public static MembersInjector<ReceiveMoneyActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ReceiveMoneyViewModel> receiveMoneyViewModelProvider) {
    return new ReceiveMoneyActivity_MembersInjector(
        navigatorProvider, resourceProvider, receiveMoneyViewModelProvider);
  }

  @Override
  public final void injectMembers(ReceiveMoneyActivity instance) {
    // An explicit check, so a null activity fails here with a clear message instead of inside a
    // provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity fields go first, then viewModel. Each call asks the provider again, so the
    // instance received depends on the provider's scoping.
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
    instance.viewModel = receiveMoneyViewModelProvider.get();
  }
}
