/*
 * Fills the quick access activity's settings title string from the context's resources. No views
 * are bound and the activity is not kept, so unbind has nothing to release.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class QuickAccessSettingsActivity_ViewBinding implements Unbinder {
    @Deprecated
    public QuickAccessSettingsActivity_ViewBinding(QuickAccessSettingsActivity activity, View view) {
        // Delegates to the Context constructor with the view's context, so both constructors
        // resolve the same string.
        this(activity, view.getContext());
    }

    public QuickAccessSettingsActivity_ViewBinding(QuickAccessSettingsActivity activity, Context context) {
        activity.strSettingsQuickAccess = context.getResources().getString(R.string.settings_quick_access);
    }

    public void unbind() {
    }
}
