/*
 * Copies the delete-profile title string from resources into DeleteProfileActivity. Nothing else
 * is bound, so unbind has no work. The View-based constructor passes the view's context to the
 * Context constructor.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class DeleteProfileActivity_ViewBinding implements Unbinder {
    @Deprecated
    public DeleteProfileActivity_ViewBinding(DeleteProfileActivity target, View source) {
        this(target, source.getContext());
    }

    public DeleteProfileActivity_ViewBinding(DeleteProfileActivity target, Context context) {
        Resources res = context.getResources();
        target.strSettingsDeleteProfile = res.getString(R.string.settings_delete_profile);
    }

    @Override
    public void unbind() {
    }
}
