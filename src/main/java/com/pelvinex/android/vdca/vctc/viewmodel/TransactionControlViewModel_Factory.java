/*
 * Creates TransactionControlViewModel through its no-arg constructor and then applies the members
 * injector, so the repository field is set before the instance is returned. Each get() call yields
 * a new view model.
 */
package com.pelvinex.android.vdca.vctc.viewmodel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TransactionControlViewModel_Factory
    implements Factory<TransactionControlViewModel> {
  private final MembersInjector<TransactionControlViewModel> transactionControlViewModelMembersInjector;

  public TransactionControlViewModel_Factory(
      MembersInjector<TransactionControlViewModel> transactionControlViewModelMembersInjector) {
    // Checked only when Java assertions are enabled; otherwise a null injector is stored and fails
    // later in get().
    assert transactionControlViewModelMembersInjector != null;
    this.transactionControlViewModelMembersInjector = transactionControlViewModelMembersInjector;
  }

  @Override
  public TransactionControlViewModel get() {
    // Construction comes first and injection second, because the field can only be set on an
    // existing instance.
    return MembersInjectors.injectMembers(
        transactionControlViewModelMembersInjector, new TransactionControlViewModel());
  }

  public static Factory<TransactionControlViewModel> create(
      MembersInjector<TransactionControlViewModel> transactionControlViewModelMembersInjector) {
    return new TransactionControlViewModel_Factory(transactionControlViewModelMembersInjector);
  }
}
