/*
 * Copies the change-email title string from resources into ChangeContactActivity. No views or
 * listeners are bound, so unbind has nothing to release. The View-based constructor just delegates
 * to the Context one, using the view's context.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class ChangeContactActivity_ViewBinding implements Unbinder {
    @Deprecated
    public ChangeContactActivity_ViewBinding(ChangeContactActivity target, View source) {
        this(target, source.getContext());
    }

    public ChangeContactActivity_ViewBinding(ChangeContactActivity target, Context context) {
        Resources res = context.getResources();
        target.strCeScreenTitle = res.getString(R.string.ce_screen_title);
    }

    @Override
    public void unbind() {
    }
}
