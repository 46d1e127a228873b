/*
 * Fills the activity's single bound title string from the given context's resources; the View
 * constructor delegates with the view's context.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class MlcSettingsActivity_ViewBinding implements Unbinder {

  public MlcSettingsActivity_ViewBinding(MlcSettingsActivity target, Context context) {
    Resources res = context.getResources();
    target.strSettingsLocationMatch = res.getString(R.string.settings_location_match);
  }

  @Deprecated
  public MlcSettingsActivity_ViewBinding(MlcSettingsActivity target, View view) {
    this(target, view.getContext());
  }

  /**
   * No views or listeners are held, so there is nothing to release.
   */
  @Override public void unbind() {
    // Do nothing
  }
}
