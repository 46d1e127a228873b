package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;

/**
 * {@link Observer} that refreshes the contact list of the {@link ContactListActivity}; the
 * observed value itself is ignored.
 */
public final class ContactListActivityObserver implements Observer<Void> {

    private final ContactListActivity activity;

    public ContactListActivityObserver(final ContactListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable final Void ignored) {
        // Every emission, including null, triggers a refresh. A Void value carries nothing to pass
        // on.
        ContactListActivity.refreshContactList(this.activity);
    }
}
