/*
 * Dagger members injector for the card-selection activity. The base activity's navigator and
 * resource provider are injected through BaseActivity_MembersInjector, and then the
 * SelectCardViewModel field is assigned. The providers are kept from construction, and each
 * injectMembers call asks them for values.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.receivemoney.viewmodel.SelectCardViewModel;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectCardActivity_MembersInjector implements MembersInjector<SelectCardActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<SelectCardViewModel> selectCardViewModelProvider;

  public SelectCardActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SelectCardViewModel> selectCardViewModelProvider) {
    // These asserts take effect only when assertions are enabled; otherwise a null provider
    // surfaces later, inside injectMembers.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert selectCardViewModelProvider != null;
    this.selectCardViewModelProvider = selectCardViewModelProvider;
  }

  public static MembersInjector<SelectCardActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SelectCardViewModel> selectCardViewModelProvider) {
    return new SelectCardActivity_MembersInjector(
        navigatorProvider, resourceProvider, selectCardViewModelProvider);
  }

  @Override
  public final void injectMembers(SelectCardActivity instance) {
    // A null target is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields from the base class are filled before this class's own field.
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
    // A plain field write, allowed because viewModel is package-private in the same package.
    instance.viewModel = selectCardViewModelProvider.get();
  }
}
