package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

/**
 * Only a string is bound, so unbind has nothing to release.
 */
public class SelectContactModeActivity_ViewBinding implements Unbinder {
    @Deprecated
    public SelectContactModeActivity_ViewBinding(SelectContactModeActivity activity, View view) {
        this(activity, view.getContext());
    }

    /**
     * The title is read once, from this context's resources.
     */
    public SelectContactModeActivity_ViewBinding(SelectContactModeActivity activity, Context context) {
        activity.strSelectContactModeScreenTitle = context.getResources().getString(R.string.select_contact_mode_screen_title);
    }

    public void unbind() {
    }
}
