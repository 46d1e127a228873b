/*
 * Fills the reset password activity's title string from the context's resources. No views are
 * bound, so unbind is empty.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    @Deprecated
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity activity, View view) {
        // Routes through the Context constructor with the view's context.
        this(activity, view.getContext());
    }

    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity activity, Context context) {
        activity.strForgotPassResetPassword = context.getResources().getString(R.string.forgot_pass_reset_password);
    }

    public void unbind() {
    }
}
