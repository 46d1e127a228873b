/*
 * Observer that passes each value, cast to a raw List with unchecked element type, to
 * ContactListActivity.showContactList along with the captured activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;

import java.util.List;

public final class ContactListListObserver implements Observer {
    private final ContactListActivity activity;

    public ContactListListObserver(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        ContactListActivity.showContactList(this.activity, (List) o);
    }
}
