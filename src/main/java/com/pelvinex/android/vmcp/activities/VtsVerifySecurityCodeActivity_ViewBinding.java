/*
 * Fills the activity's bound title string from the context's resources. No views are bound, so
 * unbind has nothing to release.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class VtsVerifySecurityCodeActivity_ViewBinding implements Unbinder {
    @Deprecated
    public VtsVerifySecurityCodeActivity_ViewBinding(VtsVerifySecurityCodeActivity target, View source) {
        // Delegates to the context constructor, using the context of the given view.
        this(target, source.getContext());
    }

    public VtsVerifySecurityCodeActivity_ViewBinding(VtsVerifySecurityCodeActivity target, Context context) {
        target.strCbpEnterCvvTitle = context.getResources().getString(R.string.cbp_enter_cvv_title);
    }

    @Override
    public void unbind() {
    }
}
