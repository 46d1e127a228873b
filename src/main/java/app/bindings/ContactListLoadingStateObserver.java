/*
 * Hands each emitted ContactListLoadingState to ContactListActivity.handleLoadingState for the
 * activity captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.model.ContactListLoadingState;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;

public final class ContactListLoadingStateObserver implements Observer {
    private final ContactListActivity activity;

    public ContactListLoadingStateObserver(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        // A value that is not a ContactListLoadingState throws ClassCastException before the
        // activity is called.
        ContactListActivity.handleLoadingState(activity, (ContactListLoadingState) obj);
    }
}
