/*
 * Fills SettingsActivity's bound title string from the context's resources; unbind has nothing to
 * release.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

/**
 * Binds all the Fields and performs related functions using butterknife
 */

public class SettingsActivity_ViewBinding implements Unbinder {

    /**
     * Uses the view's context and delegates to the Context constructor.
     */
    @Deprecated
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this(target, source.getContext());
    }

    /**
     * Sets strSettingsTitle, which SettingsActivity uses for its toolbar title.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target, Context context) {
        Resources res = context.getResources();
        target.strSettingsTitle = res.getString(R.string.settings_title);
    }

    @Override
    public void unbind() {

    }

}
