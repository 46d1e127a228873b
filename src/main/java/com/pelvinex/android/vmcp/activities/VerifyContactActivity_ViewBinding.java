/*
 * Fills the string fields that VerifyContactActivity marks with BindString, reading each one from
 * the context's Resources; the ButterKnife.bind(this) call in that activity's onCreate is what
 * reaches this class. Only strings are bound, so there are no views or listeners to release.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class VerifyContactActivity_ViewBinding implements Unbinder {
    @Deprecated
    @UiThread
    public VerifyContactActivity_ViewBinding(VerifyContactActivity target, View source) {
        // Delegates to the Context constructor using the view's context, so both paths load the
        // same resources.
        this(target, source.getContext());
    }

    @UiThread
    public VerifyContactActivity_ViewBinding(VerifyContactActivity target,
            Context context) {
        Resources res = context.getResources();
        target.strMupTitleVerifyEmail = res.getString(R.string.mup_title_verify_email);
        target.strMupMsgVerificationEmailSent = res.getString(R.string.mup_msg_verification_email_sent);
        target.strMupTitleVerifyMobile = res.getString(R.string.mup_title_verify_mobile);
        target.strMupMsgVerificationMsgSent = res.getString(R.string.mup_msg_verification_msg_sent);
        target.strVerifyContactTitle = res.getString(R.string.verify_contact_title);
        target.strMupMsgEmailVerified = res.getString(R.string.mup_msg_email_verified);
        target.strMupCodeVerified = res.getString(R.string.mup_code_verified);
        target.strMupMsgPhoneVerified = res.getString(R.string.mup_msg_phone_verified);
    }

    /**
     * Left empty because the binding only copied strings into fields and holds no view references
     * to clear.
     */
    @Override
    public void unbind() {
    }
}
