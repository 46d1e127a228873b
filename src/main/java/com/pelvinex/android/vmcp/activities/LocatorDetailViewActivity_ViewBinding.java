/*
 * Fills LocatorDetailViewActivity's detail-screen title from resources; with no views or listeners
 * bound, unbind has nothing to do.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class LocatorDetailViewActivity_ViewBinding implements Unbinder {

    @Deprecated
    public LocatorDetailViewActivity_ViewBinding(LocatorDetailViewActivity target, View source){
        this(target, source.getContext());
    }

    public LocatorDetailViewActivity_ViewBinding(LocatorDetailViewActivity target, Context context) {
        final Resources res = context.getResources();
		target.strLocLocatorDetailTitle = res.getString(R.string.loc_locator_detail_title);

    }

    @Override
    public void unbind() {

    }
}
