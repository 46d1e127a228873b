/*
 * Hands each ContactListLoadingState emitted to this observer to the contact list activity's
 * static handleLoadingState handler.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.model.ContactListLoadingState;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;

public final class ContactListLoadingObserver implements Observer {
    private final ContactListActivity activity;

    public ContactListLoadingObserver(ContactListActivity contactListActivity) {
        this.activity = contactListActivity;
    }

    @Override // android.arch.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Values of any other type throw ClassCastException at this cast; null reaches the handler
        // unchanged.
        ContactListActivity.handleLoadingState(this.activity, (ContactListLoadingState) obj);
    }
}
