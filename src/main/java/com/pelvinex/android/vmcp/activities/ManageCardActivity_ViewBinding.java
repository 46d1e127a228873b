/*
 * Fills ManageCardActivity's card controls title and card deleted message from resources; no views
 * are bound, so unbind has nothing to release.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class ManageCardActivity_ViewBinding implements Unbinder {

    @Deprecated
    public ManageCardActivity_ViewBinding(ManageCardActivity target, View source){
        this(target, source.getContext());
    }

    public ManageCardActivity_ViewBinding(ManageCardActivity target, Context context) {
        final Resources res = context.getResources();
        target.strTitleCardControls = res.getString(R.string.ctc_card_controls_title);
        target.strMessageCardDeleted = res.getString(R.string.message_card_deleted);
    }

    @Override
    public void unbind() {

    }
}
