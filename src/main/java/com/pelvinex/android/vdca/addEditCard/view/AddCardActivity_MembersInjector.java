/*
 * Supplies AddCardActivity's injected members from three providers. The navigator and resource
 * provider are set through BaseActivity_MembersInjector helpers, and the view model is written
 * straight into the activity's package-visible field. Each injectMembers call asks every provider
 * for a value, so whether instances are shared depends on the providers.
 */
package com.pelvinex.android.vdca.addEditCard.view;

import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCardActivity_MembersInjector
  implements MembersInjector<AddCardActivity>
{
  private final Provider<Navigator> navigatorProvider;
  private final Provider<ResourceProvider> resourceProvider;
  private final Provider<AddEditCardViewModel> addEditCardViewModelProvider;

  public AddCardActivity_MembersInjector(Provider<Navigator> navigatorProvider, Provider<ResourceProvider> resourceProvider, Provider<AddEditCardViewModel> addEditCardViewModelProvider)
  {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later in injectMembers.
    assert (navigatorProvider != null);
    this.navigatorProvider = navigatorProvider;
    assert (resourceProvider != null);
    this.resourceProvider = resourceProvider;
    assert (addEditCardViewModelProvider != null);
    this.addEditCardViewModelProvider = addEditCardViewModelProvider;
  }

  public static MembersInjector<AddCardActivity> create(Provider<Navigator> navigatorProvider, Provider<ResourceProvider> resourceProvider, Provider<AddEditCardViewModel> addEditCardViewModelProvider)
  {
    
        return new AddCardActivity_MembersInjector(navigatorProvider, resourceProvider, addEditCardViewModelProvider);
  }

  @Override
  public final void injectMembers(AddCardActivity instance)
  {
    // Fails fast with a message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectNavigator(instance, this.navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, this.resourceProvider);
    instance.addEditCardViewModel = ((AddEditCardViewModel)this.addEditCardViewModelProvider.get());
  }
}
