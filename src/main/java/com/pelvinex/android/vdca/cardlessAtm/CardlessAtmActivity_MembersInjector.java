/*
 * A Dagger members injector for CardlessAtmActivity, built from three providers. On each
 * injection, the navigator and resource-provider fields are filled through the base activity's
 * injector, and then the viewModel field is set from its own provider.
 */
package com.pelvinex.android.vdca.cardlessAtm;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardlessAtmActivity_MembersInjector implements MembersInjector<CardlessAtmActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<CardlessAtmViewModel> cardlessAtmViewModelProvider;

  public CardlessAtmActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CardlessAtmViewModel> cardlessAtmViewModelProvider) {
    // These checks run only when JVM assertions are enabled. Without them, a null provider is
    // stored here and fails later inside injectMembers.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert cardlessAtmViewModelProvider != null;
    this.cardlessAtmViewModelProvider = cardlessAtmViewModelProvider;
  }

  public static MembersInjector<CardlessAtmActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CardlessAtmViewModel> cardlessAtmViewModelProvider) {
    return new CardlessAtmActivity_MembersInjector(
        navigatorProvider, resourceProvider, cardlessAtmViewModelProvider);
  }

  @Override
  public final void injectMembers(CardlessAtmActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
    instance.viewModel = cardlessAtmViewModelProvider.get();
  }
}
