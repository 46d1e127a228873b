/*
 * Hands each emitted RecipientDetailsDestination to ContactListActivity.handleDestination for the
 * activity captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.RecipientDetailsDestination;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;

public final class ContactListRecipientObserver implements Observer {
    private final ContactListActivity activity;

    public ContactListRecipientObserver(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        // The cast runs first, so a wrongly typed value fails with ClassCastException without
        // reaching handleDestination.
        ContactListActivity.handleDestination(activity, (RecipientDetailsDestination) obj);
    }
}
