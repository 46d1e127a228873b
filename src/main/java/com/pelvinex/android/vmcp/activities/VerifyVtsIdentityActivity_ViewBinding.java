/*
 * Loads the verify title and the technical error message into VerifyVtsIdentityActivity's bound
 * fields from the context's Resources; onCreate uses the title, and the REST failure path uses the
 * error message. unbind has nothing to release.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class VerifyVtsIdentityActivity_ViewBinding implements Unbinder {
    @Deprecated
    @UiThread
    public VerifyVtsIdentityActivity_ViewBinding(VerifyVtsIdentityActivity target, View source) {
        // Delegates to the Context constructor using the view's context.
        this(target, source.getContext());
    }

    @UiThread
    public VerifyVtsIdentityActivity_ViewBinding(VerifyVtsIdentityActivity target,
            Context context) {
        Resources res = context.getResources();
        target.strCbpVerifyTitle = res.getString(R.string.cbp_verify_title);
        target.strTechnicalErrorMessage = res.getString(R.string.technical_error_message);
    }

    @Override
    public void unbind() {
    }
}
