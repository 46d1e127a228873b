/*
 * Observer that ignores the value it is notified of and only calls
 * ContactListActivity.refreshContactList for the captured activity. Each notification, including
 * one with null, triggers that call.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;

public final class ContactListObserver implements Observer {
    private final ContactListActivity activity;

    public ContactListObserver(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        ContactListActivity.refreshContactList(this.activity);
    }
}
