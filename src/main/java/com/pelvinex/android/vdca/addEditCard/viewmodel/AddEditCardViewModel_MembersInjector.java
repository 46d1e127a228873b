/*
 * Fills AddEditCardViewModel's three repository fields, for adding cards, editing cards and
 * looking up payment instruments, from their Dagger providers. The factory calls injectMembers
 * right after it constructs a view model. Each call asks every provider for a value again, so
 * whether repositories are shared between view models depends on how those providers are scoped.
 */
package com.pelvinex.android.vdca.addEditCard.viewmodel;

import com.pelvinex.android.vdca.addEditCard.repository.AddCardRepository;
import com.pelvinex.android.vdca.addEditCard.repository.EditCardRepository;
import com.pelvinex.android.vdca.addEditCard.repository.GetPaymentInstrumentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddEditCardViewModel_MembersInjector
    implements MembersInjector<AddEditCardViewModel> {
  private final Provider<AddCardRepository> addCardRepositoryProvider;

  private final Provider<EditCardRepository> editCardRepositoryProvider;

  private final Provider<GetPaymentInstrumentRepository> getPaymentInstrumentRepositoryProvider;

  public AddEditCardViewModel_MembersInjector(
      Provider<AddCardRepository> addCardRepositoryProvider,
      Provider<EditCardRepository> editCardRepositoryProvider,
      Provider<GetPaymentInstrumentRepository> getPaymentInstrumentRepositoryProvider) {
    assert addCardRepositoryProvider != null;
    this.addCardRepositoryProvider = addCardRepositoryProvider;
    assert editCardRepositoryProvider != null;
    this.editCardRepositoryProvider = editCardRepositoryProvider;
    assert getPaymentInstrumentRepositoryProvider != null;
    this.getPaymentInstrumentRepositoryProvider = getPaymentInstrumentRepositoryProvider;
  }

  public static MembersInjector<AddEditCardViewModel> create(
      Provider<AddCardRepository> addCardRepositoryProvider,
      Provider<EditCardRepository> editCardRepositoryProvider,
      Provider<GetPaymentInstrumentRepository> getPaymentInstrumentRepositoryProvider) {
    return new AddEditCardViewModel_MembersInjector(
        addCardRepositoryProvider, editCardRepositoryProvider, getPaymentInstrumentRepositoryProvider);
  }

  @Override
  public final void injectMembers(AddEditCardViewModel instance) {
    // Rejects a null instance with an explicit message instead of failing on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they must stay non-private and in this package for this
    // code to compile.
    instance.addCardRepository = addCardRepositoryProvider.get();
    instance.editCardRepository = editCardRepositoryProvider.get();
    instance.getPaymentInstrumentRepository = getPaymentInstrumentRepositoryProvider.get();
  }
}
