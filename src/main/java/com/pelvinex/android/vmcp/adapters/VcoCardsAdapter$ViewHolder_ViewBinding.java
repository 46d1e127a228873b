/*
 * Wires the three views of a card row holder to the widgets inside its item view, and later clears
 * those references. The constructor looks up each view by id and fails if any is missing or has
 * the wrong type, and unbind may run only once per binding.
 */
package com.pelvinex.android.vmcp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class VcoCardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VcoCardsAdapter.ViewHolder target;

  public VcoCardsAdapter$ViewHolder_ViewBinding(VcoCardsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCardVco = Utils.findRequiredViewAsType(source, R.id.tvCardVco, "field 'tvCardVco'", TextView.class);
    target.ivCardArt = Utils.findRequiredViewAsType(source, R.id.ivCardVco, "field 'ivCardArt'", ImageView.class);
    target.pbCardArtProgress = Utils.findRequiredViewAsType(source, R.id.pbCardArtProgress, "field 'pbCardArtProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VcoCardsAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardVco = null;
    target.ivCardArt = null;
    target.pbCardArtProgress = null;
  }
}
