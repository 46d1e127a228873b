/*
 * Fills AlertsListActivity's alertsTitle from string resources; no views are bound, so unbind has
 * nothing to release.
 */
package com.pelvinex.android.vdca.alerts;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class AlertsListActivity_ViewBinding implements Unbinder {
  /**
   * @deprecated Use {@link #AlertsListActivity_ViewBinding(AlertsListActivity, Context)} for direct creation.
   */
  @Deprecated
  public AlertsListActivity_ViewBinding(final AlertsListActivity target, View source) {
    // The view only supplies its Context, so both constructors do the same work.
    this(target, source.getContext());
  }

  public AlertsListActivity_ViewBinding(AlertsListActivity target, Context context) {
    Resources res = context.getResources();
    target.alertsTitle = res.getString(R.string.alerts_title_text);
  }

  @Override
  public void unbind() { }
}
