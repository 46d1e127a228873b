/*
 * Copies the Visa Checkout title string from resources into VcoActivity when it is bound;
 * VcoActivity then uses it as its toolbar title. The View constructor delegates to the Context
 * one, and unbind has nothing to clear.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public final class VcoActivity_ViewBinding implements Unbinder {
    @Deprecated
    public VcoActivity_ViewBinding(VcoActivity activity, View view) {
        this(activity, view.getContext());
    }

    public VcoActivity_ViewBinding(VcoActivity activity, Context context) {
        Resources res = context.getResources();

        activity.strVcoTitle = res.getString(R.string.visa_checkout_title);
    }

    @Override
    @CallSuper
    public void unbind() {

    }
}
