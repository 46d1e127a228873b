/*
 * Fills AppInfoFragment's item list field after the BaseFragment binding, and throws if
 * rvAppInfoItemList is missing or is not a RecyclerView.
 */
package com.pelvinex.android.vmcp.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class AppInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AppInfoFragment target;

  @UiThread
  public AppInfoFragment_ViewBinding(AppInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvAppInfoItemList = Utils.findRequiredViewAsType(source, R.id.rvAppInfoItemList, "field 'rvAppInfoItemList'", RecyclerView.class);
  }
}
