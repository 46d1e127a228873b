/*
 * Binds LocatorListFragment's locatorList field to the required RecyclerView with id
 * rvLocatorList, after applying the base-class bindings.
 */
package com.pelvinex.android.vmcp.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class LocatorListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LocatorListFragment target;

  public LocatorListFragment_ViewBinding(LocatorListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails with the quoted description if rvLocatorList is missing or is not a RecyclerView.
    target.locatorList = Utils.findRequiredViewAsType(source, R.id.rvLocatorList, "field 'locatorList'", RecyclerView.class);
  }
}
