/*
 * Passes each emitted list of phone contacts to ContactListViewModel.publishContactList, together
 * with the view model captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.ContactListViewModel;

import java.util.List;

/**
 * {@link Observer} that passes a list of contacts to the {@link ContactListViewModel}.
 */
public final class ContactListViewModelObserver implements Observer<List> {

    private final ContactListViewModel model;

    public ContactListViewModelObserver(final ContactListViewModel model) {
        super();
        this.model = model;
    }

    @Override
    public void onChanged(@Nullable final List phoneContacts) {
        // The raw List and a possible null are forwarded unchanged to the static publisher.
        ContactListViewModel.publishContactList(this.model, phoneContacts);
    }
}
