/*
 * Observer that casts each emitted value to ContactListLoadingState and hands it to
 * ContactListActivity.handleLoadingState for the activity captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.model.ContactListLoadingState;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;

public final class ContactListStateObserver2 implements Observer {
  private final com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity activity;

  public ContactListStateObserver2(
      com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity activity) {
    this.activity = activity;
  }

  /**
   * Any emitted value that is not a ContactListLoadingState throws ClassCastException before the
   * activity is called.
   */
  @Override
  public final void onChanged(Object p1) {
    ContactListActivity.handleLoadingState(activity, (ContactListLoadingState) p1);
  }
}
