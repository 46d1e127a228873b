// Stand-in for Google Analytics (com.google.android.gms.analytics, play-services-analytics), whose
// served AAR is unusable here: only the members this app calls. Hits stay on the device (logged at
// debug level); nothing is sent or recorded remotely.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> fields = new HashMap<>();
    private final Logger logger;

    Tracker(String trackingId, Logger logger) {
        this.logger = logger;
        fields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void setAppName(String appName) {
        set("&an", appName);
    }

    public void setAppVersion(String appVersion) {
        set("&av", appVersion);
    }

    public void setAppId(String appId) {
        set("&aid", appId);
    }

    public void setAppInstallerId(String appInstallerId) {
        set("&aiid", appInstallerId);
    }

    public void setLanguage(String language) {
        set("&ul", language);
    }

    public void setUseSecure(boolean useSecure) {
        set("useSecure", String.valueOf(useSecure));
    }

    public void setAnonymizeIp(boolean anonymize) {
        set("&aip", String.valueOf(anonymize));
    }

    public void setSessionTimeout(long sessionTimeout) {
        set("sessionTimeout", String.valueOf(sessionTimeout));
    }

    public void enableAutoActivityTracking(boolean enabled) {
        set("autoActivityTracking", String.valueOf(enabled));
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        logger.verbose("hit " + hit);
    }
}
