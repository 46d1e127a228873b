/*
 * Points the activity's toolbar field at the required toolbar view inside the given source view,
 * and clears that field again on unbind.
 */
package com.pelvinex.android.vdca.additionalcard.view;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class AddAdditionalCardActivity_ViewBinding implements Unbinder {
  private AddAdditionalCardActivity target;

  public AddAdditionalCardActivity_ViewBinding(AddAdditionalCardActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AddAdditionalCardActivity target = this.target;
    // A second unbind throws, because the first call already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
