/*
 * Binds LocationTurnedOffFragment's goToSettings field to the required TextView with id
 * goToSettings, after applying the base-class bindings.
 */
package com.pelvinex.android.vmcp.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class LocationTurnedOffFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LocationTurnedOffFragment target;

  public LocationTurnedOffFragment_ViewBinding(LocationTurnedOffFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Fails with the quoted description if the layout has no goToSettings view or it is not a
    // TextView.
    target.goToSettings = Utils.findRequiredViewAsType(source, R.id.goToSettings, "field 'goToSettings'", TextView.class);
  }
}
