/*
 * Opens web pages in a styled Custom Tab and can prefetch them through a bound Custom Tabs
 * service. bindCustomTabService picks a Chrome package that offers the service and binds to it.
 * ServiceConnection then stores the client in the helper and warms it up. getSession creates a
 * session from that client on first use, which mayLaunchUrl and launchTab both use.
 * unbindCustomTabService clears the client, the session and the connection together.
 */
package com.pelvinex.android.common.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomTabsHelper {
    private static final String TAG = CustomTabsHelper.class.getSimpleName();

    private static final String ACTION_CUSTOM_TABS_CONNECTION =
            "android.support.customtabs.action.CustomTabsService";
    /**
     * Candidate packages are picked in this order: stable, beta, dev, then local.
     */
    private static final String STABLE_PACKAGE = "com.android.chrome";
    private static final String BETA_PACKAGE = "com.chrome.beta";
    private static final String DEV_PACKAGE = "com.chrome.dev";
    private static final String LOCAL_PACKAGE = "com.google.android.apps.chrome";

    /**
     * This field is static, so every helper instance shares the choice. It is never cleared, so if
     * a later scan finds no candidate, the earlier package is used again.
     */
    private static String sPackageNameToUse;

    /**
     * Set only when the service connects and cleared on disconnect or unbind. Null means no
     * service is bound.
     */
    private CustomTabsClient mClient;
    private CustomTabsServiceConnection mCustomTabsServiceConnection;
    private CustomTabsSession mCustomTabsSession;

    public CustomTabsHelper() {

    }

    /**
     * Works even when nothing is bound: getSession then returns null and the intent is built
     * without a session. FLAG_ACTIVITY_NO_HISTORY keeps the tab off the back stack once the user
     * leaves it.
     */
    public void launchTab(Activity activity, String url) {

        Uri imageId =  Uri.parse(url);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
        // modify toolbar color
        builder.setToolbarColor(ContextCompat.getColor(
                CommonModuleManager.getContext(), R.color.default_primary));
        builder.setSecondaryToolbarColor(ContextCompat.getColor(
                CommonModuleManager.getContext(), R.color.default_secondary));
        // set close button icon
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(
                CommonModuleManager.getContext().getResources(),
                R.drawable.abc_ic_ab_back_material));

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        customTabsIntent.launchUrl(activity, imageId);
    }

    /**
     * Returns false until the connection has delivered a client. After that, the session is asked
     * to prefetch the URL with no extras and no list of other likely URLs.
     */
    public boolean mayLaunchUrl(String url){
        if (mClient == null) {
            Log.v(TAG,"Launch URL :"+url);
            return false;
        }
        Uri uri = Uri.parse(url);
        CustomTabsSession session = getSession();
        return session != null && session.mayLaunchUrl(uri, null, null);
    }

    /**
     * The dummy web URL serves only to find apps that handle web VIEW intents. No bind happens
     * while a client is already present.
     */
    public void bindCustomTabService(Activity activity) {

        if (mClient == null) {
            List<String> packageNames = new ArrayList<>();
            //Adding Relevant Dummy Url.
            Uri dummyUrl = Uri.parse("http://www.site.example");

            Intent activityIntent = new Intent(Intent.ACTION_VIEW, dummyUrl);

            PackageManager pm = activity.getPackageManager();
            // Get all apps that can handle VIEW intents.
            List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
            // Keep those that also provide a Custom Tabs service.
            for (ResolveInfo info : resolvedActivityList) {
                Intent serviceIntent = new Intent();
                serviceIntent.setAction(ACTION_CUSTOM_TABS_CONNECTION);
                serviceIntent.setPackage(info.activityInfo.packageName);
                // A non-null service result means the package exports the Custom Tabs service.
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packageNames.add(info.activityInfo.packageName);
                }
            }

            if (packageNames.contains(STABLE_PACKAGE)) {
                sPackageNameToUse = STABLE_PACKAGE;
            } else if (packageNames.contains(BETA_PACKAGE)) {
                sPackageNameToUse = BETA_PACKAGE;
            } else if (packageNames.contains(DEV_PACKAGE)) {
                sPackageNameToUse = DEV_PACKAGE;
            } else if (packageNames.contains(LOCAL_PACKAGE)) {
                sPackageNameToUse = LOCAL_PACKAGE;
            }

            // Binding happens only when a package was chosen. The result arrives later, in
            // onCustomTabsServiceConnected.
            if (!TextUtils.isEmpty(sPackageNameToUse)) {
                mCustomTabsServiceConnection = new ServiceConnection(this);
                CustomTabsClient.bindCustomTabsService(activity, sPackageNameToUse, mCustomTabsServiceConnection);
            }
        }
    }

    public void unbindCustomTabService(Activity activity) {
        // Clearing all three fields lets bindCustomTabService bind again, because its guard checks
        // only mClient.
        if (mCustomTabsServiceConnection != null) {
            activity.unbindService(mCustomTabsServiceConnection);
            mClient = null;
            mCustomTabsSession = null;
            mCustomTabsServiceConnection = null;
            Log.d(TAG, "unbindCustomTabService");
        }
    }

    /**
     * Caches one session per client. A null client drops the cached session, so a session from a
     * lost connection is not reused.
     */
    private CustomTabsSession getSession() {
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            mCustomTabsSession = mClient.newSession(new CustomTabsCallback() {
                @Override
                public void onNavigationEvent(int navigationEvent, Bundle extras) {
                    Log.d(TAG, String.valueOf(navigationEvent));
                    if (navigationEvent == 3) {
                        Log.d(TAG,"Navigation failed");
                    }
                }
            });
        }
        return mCustomTabsSession;
    }

    /**
     * Holds the helper weakly; if the helper has been collected, both callbacks do nothing.
     */
    static class ServiceConnection extends CustomTabsServiceConnection {
        // Weak reference so the connection does not keep the helper alive
        private WeakReference<CustomTabsHelper> mCustomTabsHelper;

        ServiceConnection(CustomTabsHelper customTabsHelper) {
            mCustomTabsHelper = new WeakReference<>(customTabsHelper);
        }

        @Override
        public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
            CustomTabsHelper helper = mCustomTabsHelper.get();
            if (helper != null) {
                helper.mClient = client;
                // Asks the browser to start its process early; 0L passes no flags.
                helper.mClient.warmup(0L);
                Log.d(TAG, "onCustomTabsServiceConnected");
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CustomTabsHelper helper = mCustomTabsHelper.get();
            if (helper != null) {
                // The session is cleared too, so getSession builds a new one after a reconnect.
                helper.mClient = null;
                helper.mCustomTabsSession = null;
                Log.d(TAG, "onServiceDisconnected");
            }

        }
    }

}
