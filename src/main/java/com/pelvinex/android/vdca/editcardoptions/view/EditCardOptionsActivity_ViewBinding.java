/*
 * Fills the activity's two string fields from resources at bind time; the view-based constructor
 * just uses the view's context. No views or listeners are held, so unbind() has nothing to
 * release.
 */
package com.pelvinex.android.vdca.editcardoptions.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class EditCardOptionsActivity_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public EditCardOptionsActivity_ViewBinding(EditCardOptionsActivity target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public EditCardOptionsActivity_ViewBinding(EditCardOptionsActivity target, Context context) {
    Resources res = context.getResources();
    // Set during bind, so the title string is ready when onCreate configures the toolbar.
    target.strEditCard = res.getString(R.string.edit_card_label);
    target.strEditPinSaveSuccess = res.getString(R.string.edit_card_options_pin_save_success);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
