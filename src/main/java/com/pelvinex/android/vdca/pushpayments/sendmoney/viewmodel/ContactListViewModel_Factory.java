/*
 * Builds ContactListViewModel instances for dependency injection. get() constructs the view model
 * with a repository taken from the provider and then runs the members injector, so field injection
 * always happens after the constructor has run. Both collaborators are supplied once, at factory
 * creation.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel;

import com.pelvinex.android.vdca.pushpayments.PushPaymentsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ContactListViewModel_Factory implements Factory<ContactListViewModel> {
  private final MembersInjector<ContactListViewModel> contactListViewModelMembersInjector;

  private final Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider;

  public ContactListViewModel_Factory(
      MembersInjector<ContactListViewModel> contactListViewModelMembersInjector,
      Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider) {
    assert contactListViewModelMembersInjector != null;
    this.contactListViewModelMembersInjector = contactListViewModelMembersInjector;
    assert pushPaymentsRepositoryProvider != null;
    this.pushPaymentsRepositoryProvider = pushPaymentsRepositoryProvider;
  }

  @Override
  public ContactListViewModel get() {
    // The constructor receives only the repository. Injected fields such as stringResourceProvider
    // are filled afterwards and are still unset while the constructor runs.
    return MembersInjectors.injectMembers(
        contactListViewModelMembersInjector,
        new ContactListViewModel(pushPaymentsRepositoryProvider.get()));
  }

  /**
   * Static factory that matches the constructor arguments; it is kept for callers that want the
   * Factory interface type.
   */
  public static Factory<ContactListViewModel> create(
      MembersInjector<ContactListViewModel> contactListViewModelMembersInjector,
      Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider) {
    return new ContactListViewModel_Factory(
        contactListViewModelMembersInjector, pushPaymentsRepositoryProvider);
  }
}
