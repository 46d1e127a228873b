/*
 * Wires AlertDetailsActivity's toolbar view and success-message string from a root view, and
 * clears the view reference again on unbind.
 */
package com.pelvinex.android.vmcp.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class AlertDetailsActivity_ViewBinding implements Unbinder {
   private AlertDetailsActivity target;

   @UiThread
   public AlertDetailsActivity_ViewBinding(AlertDetailsActivity target, View source) {
      this.target = target;

      // Throws if the layout has no view with this id or that view is not a Toolbar, so the
      // activity's layout must contain it.
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.strAlertsSuccessMsg = source.getContext().getResources().getString(R.string.alerts_success_msg);
   }

   @Override
   public void unbind() {
      AlertDetailsActivity target = this.target;
      // A second unbind fails here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Only the view is cleared; the string field keeps its value.
      target.toolbar = null;
   }
}
