/*
 * Binds the activity's required toolbar and loads the alert success message string from the source
 * view's resources. Unbind clears only the toolbar, so the string field keeps its value. A second
 * unbind throws because the target has already been set to null.
 */
package com.pelvinex.android.vdca.alerts;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class AlertDetailsActivity_ViewBinding implements Unbinder {
  private AlertDetailsActivity target;

  public AlertDetailsActivity_ViewBinding(AlertDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strAlertsSuccessMsg = res.getString(R.string.alerts_success_msg);
  }

  @Override
  public void unbind() {
    AlertDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
