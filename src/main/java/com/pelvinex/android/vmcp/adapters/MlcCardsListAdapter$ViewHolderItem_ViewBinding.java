/*
 * Connects an MLC card row holder to its layout: the constructor finds the rounded card art view,
 * the card text, the enrollment checkbox and the progress bar by id and stores them in the holder,
 * and unbind nulls all four fields so the holder no longer references the row's views.
 */
package com.pelvinex.android.vmcp.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;

public class MlcCardsListAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private MlcCardsListAdapter.ViewHolderItem target;

  public MlcCardsListAdapter$ViewHolderItem_ViewBinding(MlcCardsListAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from source or the
    // view is of another type.
    target.ivMlcCardArt = Utils.findRequiredViewAsType(source, R.id.ivMlcCardArt, "field 'ivMlcCardArt'", RoundedCardArtView.class);
    target.tvMlcCardDetails = Utils.findRequiredViewAsType(source, R.id.tvMlcCardDetails, "field 'tvMlcCardDetails'", TextView.class);
    target.cbMlcSetting = Utils.findRequiredViewAsType(source, R.id.cbMlcSetting, "field 'cbMlcSetting'", CheckBox.class);
    target.pbMlcProgress = Utils.findRequiredViewAsType(source, R.id.pbMlcProgress, "field 'pbMlcProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MlcCardsListAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMlcCardArt = null;
    target.tvMlcCardDetails = null;
    target.cbMlcSetting = null;
    target.pbMlcProgress = null;
  }
}
