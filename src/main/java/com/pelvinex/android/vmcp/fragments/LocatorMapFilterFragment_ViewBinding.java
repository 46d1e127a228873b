/*
 * Binds the filter dialog's list view into the fragment and loads its title and OK and Cancel
 * labels from resources. Unbind clears only the list view and keeps the strings, and a second
 * unbind throws.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class LocatorMapFilterFragment_ViewBinding implements Unbinder {
  private LocatorMapFilterFragment target;

  public LocatorMapFilterFragment_ViewBinding(LocatorMapFilterFragment target, View source) {
    this.target = target;

    target.mLocationTypeList = Utils.findRequiredViewAsType(source, R.id.locationTypeList, "field 'mLocationTypeList'", ListView.class);
    // The strings come from the inflated view's own context, so they match that view's resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strLocMapFilters = res.getString(R.string.loc_map_filters);
    target.strCommonBtOk = res.getString(R.string.common_bt_ok);
    target.strCommonBtCancel = res.getString(R.string.common_bt_cancel);
  }

  @Override
  public void unbind() {
    LocatorMapFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationTypeList = null;
  }
}
