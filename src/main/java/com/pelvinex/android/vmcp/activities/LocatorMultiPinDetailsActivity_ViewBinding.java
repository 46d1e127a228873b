/*
 * Fills LocatorMultiPinDetailsActivity's title from resources through a Context; nothing is
 * attached to views, so unbind has nothing to release.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class LocatorMultiPinDetailsActivity_ViewBinding implements Unbinder {
    @Deprecated
    public LocatorMultiPinDetailsActivity_ViewBinding(LocatorMultiPinDetailsActivity target, View source){
        this(target, source.getContext());
    }

    public LocatorMultiPinDetailsActivity_ViewBinding(LocatorMultiPinDetailsActivity target, Context context) {
        Resources res = context.getResources();
        target.strLocMultipinDetailTitle = res.getString(R.string.loc_multipin_detail_title);

    }

    @Override
    public void unbind() {

    }
}
