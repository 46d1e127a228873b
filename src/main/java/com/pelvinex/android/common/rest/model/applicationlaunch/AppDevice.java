package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.content.Context;
import android.os.Build;

import com.pelvinex.android.common.utils.Utility;

/**
 * Body of the app-device registration (POST appdevices): this app's version and platform, the
 * device, and its push token with the one it replaces.
 */
public class AppDevice {

    private String platform;
    private String appVersion;
    private String osVersion;
    private String deviceModel;
    private String pushNotificationToken;
    private String stalePushNotificationToken;

    public AppDevice(Context context, String pushNotificationToken, String stalePushNotificationToken) {
        this.platform = "ANDROID";
        this.appVersion = Utility.getAppVersionName();
        this.osVersion = Build.VERSION.RELEASE;
        this.deviceModel = Build.MODEL;
        this.pushNotificationToken = pushNotificationToken;
        this.stalePushNotificationToken = stalePushNotificationToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPushNotificationToken() {
        return pushNotificationToken;
    }
}
