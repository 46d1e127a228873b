/*
 * Binds the toolbar of a GetStartedActivity at construction and clears it on unbind, holding the
 * target only in between.
 */
package com.pelvinex.android.vdca.vtns.travelnotices;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class GetStartedActivity_ViewBinding implements Unbinder {
  private GetStartedActivity target;

  public GetStartedActivity_ViewBinding(GetStartedActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GetStartedActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
