/*
 * Fills the injectable fields of a ContactListActivity once the activity already exists, because
 * activities are created by the system and cannot take constructor arguments. The two
 * base-activity fields are filled through BaseActivity_MembersInjector, and the two view models
 * are filled directly from their providers. Each provider is held from construction and queried
 * only when injectMembers runs.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.ContactListViewModel;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactListActivity_MembersInjector
    implements MembersInjector<ContactListActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider;

  private final Provider<ContactListViewModel> contactListViewModelProvider;

  public ContactListActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider,
      Provider<ContactListViewModel> contactListViewModelProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, on the first injectMembers call.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert recipientDetailsViewModelProvider != null;
    this.recipientDetailsViewModelProvider = recipientDetailsViewModelProvider;
    assert contactListViewModelProvider != null;
    this.contactListViewModelProvider = contactListViewModelProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; callers can hold the result as
   * a plain MembersInjector.
   */
  public static MembersInjector<ContactListActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider,
      Provider<ContactListViewModel> contactListViewModelProvider) {
    return new ContactListActivity_MembersInjector(
        navigatorProvider,
        resourceProvider,
        recipientDetailsViewModelProvider,
        contactListViewModelProvider);
  }

  @Override
  public void injectMembers(ContactListActivity instance) {
    // Rejects null up front, so the activity's fields are never half-filled by a later failure.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are set first, so anything that reads them during the later provider
    // calls finds them already assigned.
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
    BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
    // get() runs on each injection, so the provider's own scoping decides whether two activities
    // share one view model instance.
    instance.recipientDetailsViewModel = recipientDetailsViewModelProvider.get();
    instance.contactListViewModel = contactListViewModelProvider.get();
  }
}
