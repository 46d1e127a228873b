/*
 * Binds the loader ProgressBar of a TravelNoticesActivity at construction and clears it on unbind;
 * setLoadingVisible depends on this binding.
 */
package com.pelvinex.android.vdca.vtns.travelnotices;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class TravelNoticesActivity_ViewBinding implements Unbinder {
  private TravelNoticesActivity target;

  public TravelNoticesActivity_ViewBinding(TravelNoticesActivity target, View source) {
    this.target = target;

    // Throws if the layout has no ProgressBar with this id.
    target.pbLocatorLoader = Utils.findRequiredViewAsType(source, R.id.pbLocatorLoader, "field 'pbLocatorLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TravelNoticesActivity target = this.target;
    // Unbinding twice fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLocatorLoader = null;
  }
}
