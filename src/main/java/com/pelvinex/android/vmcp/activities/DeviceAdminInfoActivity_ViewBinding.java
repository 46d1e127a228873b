/*
 * Copies the device-admin info title string from resources into DeviceAdminInfoActivity. No views
 * are bound, so unbind is empty. The View-based constructor delegates using the view's context.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class DeviceAdminInfoActivity_ViewBinding implements Unbinder {
    @Deprecated
    public DeviceAdminInfoActivity_ViewBinding(DeviceAdminInfoActivity target, View source) {
        this(target, source.getContext());
    }

    public DeviceAdminInfoActivity_ViewBinding(DeviceAdminInfoActivity target, Context context) {
        Resources res = context.getResources();
        target.strDeviceAdminInfoPageTitle = res.getString(R.string.device_admin_info_page_title);
    }

    @Override
    public void unbind() {

    }
}
