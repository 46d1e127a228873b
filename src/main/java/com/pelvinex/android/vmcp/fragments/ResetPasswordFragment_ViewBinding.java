/*
 * Binds the new-password field and its input layout into a ResetPasswordFragment, forwards
 * debounced primary-button clicks to resetPassword, and copies the password-mismatch message from
 * resources, all after the base binding has run.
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

public class ResetPasswordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ResetPasswordFragment target;

  private View viewPrimaryAction;

  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    // Base fields are bound first.
    super(target, source);

    this.target = target;

    View view;
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etEnterNewPassword, "field 'etNewPassword'", TextInputEditText.class);
    target.enterNewPasswordLayout = Utils.findRequiredViewAsType(source, R.id.enterNewPasswordLayout, "field 'enterNewPasswordLayout'", VDCATextInputLayout.class);
    // The button is bound only for its click, so the fragment holds no reference to it.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'resetPassword'");
    viewPrimaryAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });

    // The string is read from the source view's resources at binding time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strErrorConfirmPasswordMismatch = res.getString(R.string.error_confirm_password_mismatch);
  }
}
