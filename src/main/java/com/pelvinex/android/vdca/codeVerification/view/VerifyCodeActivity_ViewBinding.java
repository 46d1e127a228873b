/*
 * Binds the activity's title string by copying the verify_card_title resource into
 * strVerifyCardTitle, using whichever context it is given.
 */
package com.pelvinex.android.vdca.codeVerification.view;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class VerifyCodeActivity_ViewBinding implements Unbinder {

    @Deprecated
    public VerifyCodeActivity_ViewBinding(VerifyCodeActivity verifyCodeActivity, View view) {
        // Uses the view's context, so the result is the same as with the Context constructor.
        this(verifyCodeActivity, view.getContext());
    }

    public VerifyCodeActivity_ViewBinding(VerifyCodeActivity verifyCodeActivity, Context context) {

        verifyCodeActivity.strVerifyCardTitle = context.getResources().getString(R.string.verify_card_title);
    }

    /**
     * Only a string resource is bound, so there is nothing to release.
     */
    @Override
    public void unbind() {

    }
}
