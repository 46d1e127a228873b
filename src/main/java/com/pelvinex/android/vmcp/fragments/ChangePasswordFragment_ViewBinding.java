/*
 * Wires ChangePasswordFragment to its layout. After the BaseFragment binding handles inherited
 * fields, it looks up the two password fields and their layouts by id, sends taps on the primary
 * action button to resetPassword, and loads three strings from the resources of the layout's
 * context.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.VDCATextInputLayout;

public class ChangePasswordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChangePasswordFragment target;

  private View btPrimaryActionView;

  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // that drops one of these ids fails here, at bind time.
    target.etCurrentPassword = Utils.findRequiredViewAsType(source, R.id.etCurrentPassword, "field 'etCurrentPassword'", TextInputEditText.class);
    target.currentPasswordLayout = Utils.findRequiredViewAsType(source, R.id.currentPasswordLayout, "field 'currentPasswordLayout'", VDCATextInputLayout.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", TextInputEditText.class);
    target.newPasswordLayout = Utils.findRequiredViewAsType(source, R.id.newPasswordLayout, "field 'newPasswordLayout'", VDCATextInputLayout.class);

    btPrimaryActionView = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'resetPassword'");
    // Debounced, so a quick second tap made before the main thread has handled the first does not
    // send a second change request.
    btPrimaryActionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.resetPassword();
      }
    });

    // Strings are resolved once, at bind time, from the context of the bound view, so they follow
    // the configuration in effect at that moment.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strErroPrefix = res.getString(R.string.error_prefix);
    target.strMupPasswordChangeSuccess = res.getString(R.string.mup_password_change_success);
    target.strMupNewPasswordNotSameAsCurrentPasswordMsg = res.getString(R.string.mup_new_password_not_same_as_current_password_msg);
  }
}
