/*
 * Wires DeleteProfileFragment to its inflated view: the primary action button calls
 * onDeleteClicked through a debounced click listener, and the alert description string is loaded
 * from the view's resources into the fragment's field.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class DeleteProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DeleteProfileFragment target;

  private View view2131493172;

  public DeleteProfileFragment_ViewBinding(final DeleteProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with a message naming this method if the layout has no
    // btPrimaryAction.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'onDeleteClicked'");
    view2131493172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strSettingsDeleteProfileAlertDesc = res.getString(R.string.settings_delete_profile_alert_desc);
  }
}
