/*
 * Creates ManageCardViewModel through its no-arg constructor and then has the members injector set
 * its repository. Each get() call returns a new view model.
 */
package com.pelvinex.android.vdca.vctc.viewmodel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ManageCardViewModel_Factory implements Factory<ManageCardViewModel> {
  private final MembersInjector<ManageCardViewModel> manageCardViewModelMembersInjector;

  public ManageCardViewModel_Factory(
      MembersInjector<ManageCardViewModel> manageCardViewModelMembersInjector) {
    // Checked only when Java assertions are enabled.
    assert manageCardViewModelMembersInjector != null;
    this.manageCardViewModelMembersInjector = manageCardViewModelMembersInjector;
  }

  @Override
  public ManageCardViewModel get() {
    // The instance is built first, so the repository field is null until injection completes.
    return MembersInjectors.injectMembers(
        manageCardViewModelMembersInjector, new ManageCardViewModel());
  }

  public static Factory<ManageCardViewModel> create(
      MembersInjector<ManageCardViewModel> manageCardViewModelMembersInjector) {
    return new ManageCardViewModel_Factory(manageCardViewModelMembersInjector);
  }
}
