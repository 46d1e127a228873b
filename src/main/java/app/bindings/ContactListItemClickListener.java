/*
 * Click listener bound to one contact row: it keeps the adapter and that row's
 * ContactListItemUiModel and, on click, passes both to
 * ContactListItemAdapter.requestRecipientDetails.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.vdca.pushpayments.sendmoney.model.ContactListItemUiModel;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListItemAdapter;

public final class ContactListItemClickListener implements View.OnClickListener {
  private final ContactListItemAdapter adapter;

  /**
   * Fixed per listener, so each row needs its own instance for a click to refer to the right
   * contact.
   */
  private final ContactListItemUiModel model;

  public ContactListItemClickListener(final ContactListItemAdapter adapter,
      final ContactListItemUiModel model) {
    this.adapter = adapter;
    this.model = model;
  }

  @Override
  public final void onClick(final View view) {
    ContactListItemAdapter.requestRecipientDetails(adapter, model);
  }
}
