/*
 * Dagger members injector that fills the tutorial activity's injected fields. The navigator and
 * resource provider declared on the base activity are set through BaseActivity_MembersInjector,
 * and then the ReceiveMoneyViewModel field is assigned. Providers are stored at construction and
 * queried only at injection time, so each injectMembers call takes a fresh get() from each
 * provider.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.receivemoney.viewmodel.ReceiveMoneyViewModel;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiveMoneyTutorialActivity_MembersInjector implements MembersInjector<ReceiveMoneyTutorialActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ReceiveMoneyViewModel> receiveMoneyViewModelProvider;

  public ReceiveMoneyTutorialActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ReceiveMoneyViewModel> receiveMoneyViewModelProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider goes unnoticed
    // until injectMembers uses it.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert receiveMoneyViewModelProvider != null;
    this.receiveMoneyViewModelProvider = receiveMoneyViewModelProvider;
  }

  public static MembersInjector<ReceiveMoneyTutorialActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ReceiveMoneyViewModel> receiveMoneyViewModelProvider) {
    return new ReceiveMoneyTutorialActivity_MembersInjector(
        navigatorProvider, resourceProvider, receiveMoneyViewModelProvider);
  }

  @Override
  public final void injectMembers(ReceiveMoneyTutorialActivity instance) {
    // Fails fast with a clear message instead of an anonymous NullPointerException from the field
    // writes below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, then this class's own field.
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
    // A direct field write works because viewModel is package-private and this injector shares its
    // package.
    instance.viewModel = receiveMoneyViewModelProvider.get();
  }
}
