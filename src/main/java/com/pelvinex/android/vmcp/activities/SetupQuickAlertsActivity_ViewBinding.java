/*
 * Fills SetupQuickAlertsActivity's four resource strings from the context's resources: the toolbar
 * title, the card-added message, and the save success and failure messages. The View constructor
 * only supplies the view's context. Only strings are set, so unbind has nothing to release.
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

public class SetupQuickAlertsActivity_ViewBinding implements Unbinder {

    /**
     * Passes the view's context to the Context constructor, which does the work.
     */
    @Deprecated
    public SetupQuickAlertsActivity_ViewBinding(SetupQuickAlertsActivity target, View source) {
        this(target, source.getContext());
    }

    /**
     * These fields must be set before the activity uses them for its toolbar title and finish
     * messages.
     */
    public SetupQuickAlertsActivity_ViewBinding(SetupQuickAlertsActivity target, Context context) {
        Resources res = context.getResources();
        target.strSetQuickAlertsTitle = res.getString(R.string.quick_alert_setting_title);
        target.strCardAdded = res.getString(R.string.message_card_added);
        target.strQuickAlertsSuccess = res.getString(R.string.quick_alert_save_success);
        target.strQuickAlertsFailure = res.getString(R.string.quick_alert_save_failure);
    }

    @Override
    public void unbind() {

    }

}
