/*
 * Observer that casts each emitted value to String and posts it as the search query through
 * ContactListViewModel.postSearchQuery on the captured view model.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.ContactListViewModel;

public final class ContactListStringObserver implements Observer {
  private final ContactListViewModel viewModel;

  public ContactListStringObserver(final ContactListViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void onChanged(final Object value) {
    // Null passes the cast unchanged.
    ContactListViewModel.postSearchQuery(viewModel, (String) value);
  }
}
