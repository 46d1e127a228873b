/*
 * Each change is cast to ContactListLoadingState and passed, with the activity held since
 * construction, to the static ContactListActivity.handleLoadingState.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.model.ContactListLoadingState;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to {@link ContactListActivity}.
 */
public final class ContactListAddingLoadingObserver implements Observer {
  private final ContactListActivity activity;

  public ContactListAddingLoadingObserver(ContactListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object input) {
    // Another value type makes the cast throw ClassCastException; null passes the cast and reaches
    // the handler.
    ContactListActivity.handleLoadingState(this.activity, (ContactListLoadingState) input);
  }
}
