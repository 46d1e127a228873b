package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;

import java.util.List;

/**
 * {@link Observer} that passes a list of contacts to the {@link ContactListActivity}.
 */
public final class ContactListObserver2 implements Observer<List> {

    private final ContactListActivity activity;

    public ContactListObserver2(final ContactListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable final List contactList) {
        // The raw List is not checked here. A null list reaches the activity unchanged.
        ContactListActivity.showContactList(this.activity, contactList);
    }
}
