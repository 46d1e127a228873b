/*
 * Binds LocatorSuggestionsFragment's list and empty-message views on top of the bindings made by
 * BaseFragment_ViewBinding. unbind() clears these views and then the base bindings.
 */
package com.pelvinex.android.vmcp.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class LocatorSuggestionsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LocatorSuggestionsFragment target;

  public LocatorSuggestionsFragment_ViewBinding(LocatorSuggestionsFragment target, View source) {
    // The base bindings are set up first, before this class's own views.
    super(target, source);

    this.target = target;

    target.locatorList = Utils.findRequiredViewAsType(source, R.id.rvLocatorList, "field 'locatorList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.tvNoLocationMsg, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    LocatorSuggestionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding cleared, so a second unbind() call throws.
    this.target = null;

    target.locatorList = null;
    target.emptyView = null;

    // Runs after this class's own fields are cleared, so the base class releases its bindings
    // last.
    super.unbind();
  }
}
