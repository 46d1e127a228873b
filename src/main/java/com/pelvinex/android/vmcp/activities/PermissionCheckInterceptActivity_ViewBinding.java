/*
 * Binds the activity's four view fields by id. findRequiredViewAsType fails with the quoted field
 * name if a view is absent or has the wrong type. Lookups run against the source view given to the
 * constructor, and unbind clears both its own reference and the activity's fields.
 */
package com.pelvinex.android.vmcp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class PermissionCheckInterceptActivity_ViewBinding implements Unbinder {
  private PermissionCheckInterceptActivity target;

  @UiThread
  public PermissionCheckInterceptActivity_ViewBinding(PermissionCheckInterceptActivity target,
      View source) {
    this.target = target;

    target.rlPermissionWarningExplainer = Utils.findRequiredViewAsType(source, R.id.rlPermissionWarningExplainer, "field 'rlPermissionWarningExplainer'", RelativeLayout.class);
    target.tvPermissionExplainerAllow = Utils.findRequiredViewAsType(source, R.id.tvPermissionExplainerAllow, "field 'tvPermissionExplainerAllow'", TextView.class);
    target.tvPermissionExplainerMessage = Utils.findRequiredViewAsType(source, R.id.tvPermissionExplainerMessage, "field 'tvPermissionExplainerMessage'", TextView.class);
    target.rlPermissionWarning = Utils.findRequiredViewAsType(source, R.id.rlPermissionWarning, "field 'rlPermissionWarning'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionCheckInterceptActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them would find no view.
    target.rlPermissionWarningExplainer = null;
    target.tvPermissionExplainerAllow = null;
    target.tvPermissionExplainerMessage = null;
    target.rlPermissionWarning = null;
  }
}
