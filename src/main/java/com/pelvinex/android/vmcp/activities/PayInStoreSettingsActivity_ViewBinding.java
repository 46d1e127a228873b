/*
 * Called by ButterKnife.bind to set the settings title string on PayInStoreSettingsActivity. No
 * views are bound, so unbind releases nothing.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class PayInStoreSettingsActivity_ViewBinding implements Unbinder {

  @Deprecated
  public PayInStoreSettingsActivity_ViewBinding(PayInStoreSettingsActivity target, View source) {
    // Takes the context from the view and hands it to the context constructor, which sets
    // strCbpSettingsTitle.
    this(target, source.getContext());
  }

  public PayInStoreSettingsActivity_ViewBinding(PayInStoreSettingsActivity target, Context context) {
    target.strCbpSettingsTitle = context.getResources().getString(R.string.cbp_settings_title);
  }

  @Override
  public void unbind() {}
}
