/*
 * Opens other apps from a given context. It can check whether a package has a launcher entry,
 * start that package's launch activity, or open the package's store page, falling back from the
 * market scheme to the web store URL in a browser. Each launch adds FLAG_ACTIVITY_NEW_TASK, and an
 * ActivityNotFoundException is logged and reported as false instead of being thrown.
 */
package com.pelvinex.android.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppLinkingHelper {

    private static final String TAG = AppLinkingHelper.class.getSimpleName();
    private static final String PREFIX_PLAY_STORE_APP = "market://details?id=";
    private static final String PREFIX_PLAY_STORE_WEB = "https://play.google.com/store/apps/details?id=";

    /**
     * The uri parameter is used as a package name. The result is true only when a launch intent
     * exists, so an installed package with no launcher activity counts as not installed.
     */
    public static boolean checkIfAppIsInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        Intent i = pm.getLaunchIntentForPackage(uri);
        return i != null;
    }

    public static boolean launchIssuerApp(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
        // no launch intent when the app is not installed
        if (launchIntent == null) {
            return false;
        }
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean operationSuccessful = true;
        try {
            context.startActivity(launchIntent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "ActivityNotFoundException while trying to launch Play Store: " + Log.getStackTraceString(e));
            operationSuccessful = false;
        }
        return operationSuccessful;
    }

    /**
     * Launches either the market app on the device or a web link if it isn't available
     *
     * @param context the context needed to launch an intent
     * @param packageName the name of the app to launch
     * @return true if launch was successful, false otherwise
     */
    public static boolean launchPlayStoreOrWebUrl(Context context, String packageName) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app handles the market scheme, the catch retries with the https store URL through
        // launchWebLink. The result is false only when neither the market scheme nor that web URL
        // could be opened.
        boolean operationSuccessful = true;
        try {
            intent.setData(Uri.parse(PREFIX_PLAY_STORE_APP + packageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "ActivityNotFoundException while trying to launch Play Store: " + Log.getStackTraceString(e));
            operationSuccessful = launchWebLink(context, PREFIX_PLAY_STORE_WEB + packageName);
        }
        return operationSuccessful;
    }

    public static boolean launchWebLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean operationSuccessful = true;
        try {
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "ActivityNotFoundException while trying to launch Web Browser: " + Log.getStackTraceString(e));
            operationSuccessful = false;
        }
        return operationSuccessful;
    }
}
