/*
 * Connects the five view fields of a quick-access row holder to views found by id in the row
 * layout, and sets them back to null on unbind. Each lookup uses ButterKnife's required-view
 * helper, which fails if the id is absent or the view is not of the requested type.
 */
package com.pelvinex.android.vmcp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class QuickAccessListAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null means the bindings have already been cleared.
   */
  private QuickAccessListAdapter.ViewHolderItem target;

  public QuickAccessListAdapter$ViewHolderItem_ViewBinding(QuickAccessListAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    target.rlQuickAccessRowItem = Utils.findRequiredViewAsType(source, R.id.rlQuickAccessRowItem, "field 'rlQuickAccessRowItem'", RelativeLayout.class);
    target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tvAvailableBalance, "field 'tvAvailableBalance'", TextView.class);
    target.tvCardDetails = Utils.findRequiredViewAsType(source, R.id.tvCardDetails, "field 'tvCardDetails'", TextView.class);
    target.ivCardArt = Utils.findRequiredViewAsType(source, R.id.ivCardArt, "field 'ivCardArt'", ImageView.class);
    target.ivPayInStore = Utils.findRequiredViewAsType(source, R.id.ivPayInStore, "field 'ivPayInStore'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuickAccessListAdapter.ViewHolderItem target = this.target;
    // Unbind may run once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlQuickAccessRowItem = null;
    target.tvAvailableBalance = null;
    target.tvCardDetails = null;
    target.ivCardArt = null;
    target.ivPayInStore = null;
  }
}
