/*
 * Finds the tutorial title text view by id in a tutorial list row and stores it in the holder,
 * then sets the field back to null on unbind; calling unbind twice throws IllegalStateException.
 */
package com.pelvinex.android.vmcp.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class TutorialListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TutorialListAdapter.ViewHolder target;

  public TutorialListAdapter$ViewHolder_ViewBinding(TutorialListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTutorialName = Utils.findRequiredViewAsType(source, R.id.tvTutorialName, "field 'tvTutorialName'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTutorialName = null;
  }
}
