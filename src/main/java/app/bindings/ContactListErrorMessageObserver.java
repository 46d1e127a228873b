/*
 * Hands each emitted String to ContactListActivity.showErrorMessage for the activity captured at
 * construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;

public final class ContactListErrorMessageObserver implements Observer {
    private final ContactListActivity activity;

    public ContactListErrorMessageObserver(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        // Null passes the cast and is forwarded as it is.
        ContactListActivity.showErrorMessage(activity, (String) obj);
    }
}
