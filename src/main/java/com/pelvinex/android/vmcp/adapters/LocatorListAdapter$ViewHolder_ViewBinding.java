/*
 * Binds the six view fields of a locator list row holder to their views inside a given row view,
 * and clears them again. The constructor looks up each view by its resource id and checked type.
 * unbind drops the holder reference first and then nulls every field, so a second unbind call
 * throws.
 */
package com.pelvinex.android.vmcp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class LocatorListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocatorListAdapter.ViewHolder target;

  public LocatorListAdapter$ViewHolder_ViewBinding(LocatorListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The string argument names the field in the error raised when the view is missing or has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'title'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'distance'", TextView.class);
    target.addressLine1 = Utils.findRequiredViewAsType(source, R.id.tvAddressLine1, "field 'addressLine1'", TextView.class);
    target.getAddressLine2 = Utils.findRequiredViewAsType(source, R.id.tvAddressLine2, "field 'getAddressLine2'", TextView.class);
    target.getDirections = Utils.findRequiredViewAsType(source, R.id.tvDirections, "field 'getDirections'", TextView.class);
    target.ivLocatorType = Utils.findRequiredViewAsType(source, R.id.ivLocatorType, "field 'ivLocatorType'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocatorListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.distance = null;
    target.addressLine1 = null;
    target.getAddressLine2 = null;
    target.getDirections = null;
    target.ivLocatorType = null;
  }
}
