/*
 * Copies two strings from resources into ForgotPasswordCollectUsernameActivity: the screen title
 * and the technical error message shown on failure. No views are bound, so unbind is empty. The
 * View-based constructor delegates using the view's context.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class ForgotPasswordCollectUsernameActivity_ViewBinding implements Unbinder {
    @Deprecated
    public ForgotPasswordCollectUsernameActivity_ViewBinding(ForgotPasswordCollectUsernameActivity target, View source) {
        this(target, source.getContext());
    }

    public ForgotPasswordCollectUsernameActivity_ViewBinding(ForgotPasswordCollectUsernameActivity target,
            Context context) {
        Resources res = context.getResources();
        target.strForgotPassTitle = res.getString(R.string.forgot_pass_title);
        // This is the text the activity's onFailure passes to the error dialog.
        target.strTechnicalError = res.getString(R.string.technical_error_message);
    }

    @Override
    public void unbind() {
    }
}
