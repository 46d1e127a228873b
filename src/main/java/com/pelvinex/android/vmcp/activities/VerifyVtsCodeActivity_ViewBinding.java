/*
 * Copies the cbp_enter_code_title resource string into VerifyVtsCodeActivity's bound field when
 * ButterKnife.bind runs in its onCreate; unbind has nothing to release.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class VerifyVtsCodeActivity_ViewBinding implements Unbinder {
    @Deprecated
    @UiThread
    public VerifyVtsCodeActivity_ViewBinding(VerifyVtsCodeActivity target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public VerifyVtsCodeActivity_ViewBinding(VerifyVtsCodeActivity target,
            Context context) {
        Resources res = context.getResources();
        // Must run before configureToolbarWithBackButton reads the title in onCreate.
        target.strCbpEnterCodeTitle = res.getString(R.string.cbp_enter_code_title);
    }

    @Override
    public void unbind() {
    }
}
