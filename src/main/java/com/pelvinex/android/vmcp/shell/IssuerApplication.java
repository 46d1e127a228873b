/*
 * Application subclass that hands its creation, base-context attachment and configuration changes
 * to the shared VmcpApplication singleton, so the app-wide setup lives there rather than here.
 */
package com.pelvinex.android.vmcp.shell;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.pelvinex.android.vmcp.VmcpApplication;

public class IssuerApplication extends Application {
    private static final String TAG = IssuerApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        VmcpApplication.getInstance().initialize(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        Log.v(TAG, "attachBaseContext");
        // The context that VmcpApplication returns replaces the given one before super receives
        // it, so the application's base context is the one it returns.
        base = VmcpApplication.getInstance().attachBaseContext(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VmcpApplication.getInstance().onConfigurationChanged(this, newConfig);
        Log.d(TAG, "onConfigurationChanged: " + newConfig.locale.getLanguage());
    }
}
