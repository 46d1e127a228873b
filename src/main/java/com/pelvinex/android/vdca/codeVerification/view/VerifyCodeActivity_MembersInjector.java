/*
 * Fills the activity's injected members. The navigator and resource provider declared on the base
 * activity are set through the base activity's injector, then the view model field is set from its
 * provider. Each provider is asserted non-null at construction, and injecting into a null activity
 * throws NullPointerException.
 */
package com.pelvinex.android.vdca.codeVerification.view;

import com.pelvinex.android.vdca.codeVerification.viewmodel.VerifyCodeViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyCodeActivity_MembersInjector implements MembersInjector<VerifyCodeActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<VerifyCodeViewModel> verifyCodeViewModelProvider;

  public VerifyCodeActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<VerifyCodeViewModel> verifyCodeViewModelProvider) {
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert verifyCodeViewModelProvider != null;
    this.verifyCodeViewModelProvider = verifyCodeViewModelProvider;
  }

  public static MembersInjector<VerifyCodeActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<VerifyCodeViewModel> verifyCodeViewModelProvider) {
    return new VerifyCodeActivity_MembersInjector(
        navigatorProvider, resourceProvider, verifyCodeViewModelProvider);
  }

  @Override
  public void injectMembers(VerifyCodeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before the subclass field; these calls receive the provider
    // itself rather than a value taken from it.
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
    // Writes the package-private viewModel field directly, which is why that field cannot be
    // private.
    instance.viewModel = verifyCodeViewModelProvider.get();
  }
}
