/*
 * Builds a new PaymentDuePresenter on each get() call, taking the navigator, resource provider and
 * interactor from their Providers at that moment so the presenter can be supplied through Dagger's
 * Factory interface.
 */
package com.pelvinex.android.vdca.ezcard.payments.presenter;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.ezcard.payments.interactor.PaymentDueInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentDuePresenter_Factory implements Factory<PaymentDuePresenter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<PaymentDueInteractor> interactorProvider;

  public PaymentDuePresenter_Factory(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<PaymentDueInteractor> interactorProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null provider fails later,
    // inside get().
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public final PaymentDuePresenter get() {
    return new PaymentDuePresenter(
        navigatorProvider.get(), resourceProvider.get(), interactorProvider.get());
  }

  /**
   * Static entry point that is the same as calling the constructor.
   */
  public static Factory<PaymentDuePresenter> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<PaymentDueInteractor> interactorProvider) {
    return new PaymentDuePresenter_Factory(navigatorProvider, resourceProvider, interactorProvider);
  }
}
