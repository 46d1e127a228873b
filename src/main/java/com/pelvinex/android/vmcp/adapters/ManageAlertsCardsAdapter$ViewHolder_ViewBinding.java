/*
 * Connects an alerts-card row holder to its layout: the constructor finds the card text view and
 * the card art image view in the row by id and stores them in the holder, and unbind nulls both
 * fields.
 */
package com.pelvinex.android.vmcp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class ManageAlertsCardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageAlertsCardsAdapter.ViewHolder target;

  public ManageAlertsCardsAdapter$ViewHolder_ViewBinding(ManageAlertsCardsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cardDetails = Utils.findRequiredViewAsType(source, R.id.tvCardDetails, "field 'cardDetails'", TextView.class);
    target.cardArt = Utils.findRequiredViewAsType(source, R.id.ivCardArt, "field 'cardArt'", ImageView.class);
  }

  @Override
  public void unbind() {
    ManageAlertsCardsAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardDetails = null;
    target.cardArt = null;
  }
}
