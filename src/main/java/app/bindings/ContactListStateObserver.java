/*
 * Routes each emitted ContactListLoadingState to the contact list activity's static
 * handleContactListState handler, along with the activity this observer holds.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.model.ContactListLoadingState;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;

public final class ContactListStateObserver implements Observer {
    private final ContactListActivity activity;

    public ContactListStateObserver(ContactListActivity contactListActivity) {
        this.activity = contactListActivity;
    }

    @Override // android.arch.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The value is cast to the same type that ContactListLoadingObserver uses; only the
        // handler called differs.
        ContactListActivity.handleContactListState(this.activity, (ContactListLoadingState) obj);
    }
}
