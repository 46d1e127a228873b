/*
 * Injects a ReviewCardDetailActivity from three providers. The navigator and resource provider
 * fields inherited from BaseActivity go through BaseActivity's injector first; the activity's own
 * view model field is filled afterwards. create is a factory for the same constructor.
 */
package com.pelvinex.android.vmcp.activities;

import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewCardDetailActivity_MembersInjector
    implements MembersInjector<ReviewCardDetailActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AddEditCardViewModel> addEditCardViewModelProvider;

  public ReviewCardDetailActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AddEditCardViewModel> addEditCardViewModelProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and surfaces only when it is used.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert addEditCardViewModelProvider != null;
    this.addEditCardViewModelProvider = addEditCardViewModelProvider;
  }

  public static MembersInjector<ReviewCardDetailActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AddEditCardViewModel> addEditCardViewModelProvider) {
    return new ReviewCardDetailActivity_MembersInjector(
        navigatorProvider, resourceProvider, addEditCardViewModelProvider);
  }

  @Override
  public final void injectMembers(ReviewCardDetailActivity instance) {
    // A null activity is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
    // The view model is read from its provider with get once per injection.
    instance.addEditCardViewModel = addEditCardViewModelProvider.get();
  }
}
