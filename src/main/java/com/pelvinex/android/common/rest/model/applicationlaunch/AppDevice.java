package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.content.Context;
import android.os.Build;

import com.pelvinex.android.common.utils.Utility;

/**
 * The app device registered at launch: its push token (and the token it replaces), serialized
 * with Gson, so field names become the JSON keys.
 */
public class AppDevice {

    private String platform;
    private String osVersion;
    private String deviceModel;
    private String appVersion;
    private String locale;
    private String token;
    private String staleToken;

    public AppDevice(Context context, String token, String staleToken) {
        this.platform = "ANDROID";
        this.osVersion = Build.VERSION.RELEASE;
        this.deviceModel = Build.MODEL;
        this.appVersion = Utility.getAppVersionName();
        this.locale = context.getResources().getConfiguration().locale.toString();
        this.token = token;
        this.staleToken = staleToken;
    }

    public String getToken() {
        return token;
    }

    public String getStaleToken() {
        return staleToken;
    }
}
