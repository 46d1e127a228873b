/*
 * Keeps the user's chosen environment in shared preferences and hands it back to other code. start
 * opens the chooser screen, restart stores an Environment as Gson JSON under the "environment"
 * key, and getSelectedEnvironment turns that JSON back into an Environment. readSboxFile,
 * getvAppId and the offline file-name lookup all build on that stored value, so one must be stored
 * before they are called. The class has a single eagerly created instance, though several of its
 * methods are static.
 */
package com.pelvinex.android.common.environment;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.environment.EnvironmentChooserActivity;

/**
 * Gets the environment selected by the user and passes it back
 */
public final class EnvironmentSelector {

    public static String TAG = EnvironmentSelector.class.getSimpleName();

    private static EnvironmentSelector envSelector = new EnvironmentSelector();

    private EnvironmentSelector() {
    }

    public static EnvironmentSelector getInstance() {
        return envSelector;
    }

    /**
     * Start Environment chooser
     *
     * @param context - activity
     */
    public final void start(Context context) {
        Intent intent = new Intent(context, EnvironmentChooserActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts nothing itself; it only overwrites the stored selection, replacing any earlier
     * choice.
     */
    public final void restart(final Environment environment) {
        Gson gson = new Gson();
        String jsonEnvironment = gson.toJson(environment);
        Log.d(TAG, "Saved to File " + jsonEnvironment);

        /*
         * Setting the chosen app
         */
        CommonModuleManager.getNormalSharedPreferences().putString("environment", jsonEnvironment);
    }

    public static Environment getSelectedEnvironment() {
        String jsonStr = CommonModuleManager.getNormalSharedPreferences().getString("environment", null);
        if (jsonStr != null) {
            Log.d(TAG, jsonStr);
        } else {
            Log.d(TAG, "Environment data is null");
        }
        Gson gson = new Gson();
        // When nothing has been stored, jsonStr is null and Gson returns null, so the result is
        // null.
        Environment environment = gson.fromJson(jsonStr, Environment.class);
        return environment;
    }

    /**
     * Read the sbox file from assets/config/sbox/* and send it back
     *
     * @param context - Context
     * @return sbox content - String
     */
    public final String readSboxFile(Context context) {
        Environment environment = getSelectedEnvironment();
        // The stored sboxPath is resolved under the config/sbox/ assets folder, so "a.xml" reads
        // config/sbox/a.xml.
        String sboxContent = Utility.readAssetFile(context, "config/sbox/" + environment.getSboxPath());
        Log.d(TAG, "SBox path: " + environment.getSboxPath());
        Log.d(TAG, "SBox: " + sboxContent);
        return sboxContent;
    }

    /**
     * Picks the offline mock file for the selected vAppId
     *
     * @return appDeviceFeature response
     */
    public static String getAppFeatureResponseByCountryForOffline() {
        String vAppId = getvAppId();
        String fileName;
        // SSO related mock file
        if (vAppId.equalsIgnoreCase("ussso")) {
            fileName = "sso/offline_get_sso_details.json";
        } else
            fileName = "offline_app_device_features_check_" + vAppId + ".json";

        return fileName;
    }

    public static String getvAppId() {
        return getSelectedEnvironment().getvAppId();
    }

}
