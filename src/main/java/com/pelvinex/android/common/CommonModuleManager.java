/*
 * Holds the app-wide context and storage objects in static fields that initialize creates and
 * static getters hand out; until initialize runs, every getter returns null. initialize builds the
 * plain preferences and picks the secured preferences' encryption adapter from the build
 * environment. Outside the offline environment it also runs a key store migration. It then sets a
 * fresh correlation id, takes the SQLite helper singleton, and sets up Google Analytics when Play
 * services are present. The instance from getInstance carries no state of its own.
 */
package com.pelvinex.android.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.pelvinex.android.appdatastore.adapters.KeyStoreEncryptionAdapter;
import com.pelvinex.android.appdatastore.adapters.OfflineEncryptionAdapter;
import com.pelvinex.android.appdatastore.sharedpref.NormalSharedPreferences;
import com.pelvinex.android.appdatastore.sharedpref.SecuredSharedPreferences;
import com.pelvinex.android.appdatastore.sqlite.IVDCASQLiteHelper;
import com.pelvinex.android.appdatastore.sqlite.VDCASQLiteHelper;
import com.pelvinex.android.common.datastore.KeyStoreHelper;
import com.pelvinex.android.common.datastore.SecureKeyStoreMigration;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;

import java.util.Locale;

import javax.xml.validation.ValidatorHandler;

public class CommonModuleManager {

    private static final String TAG = CommonModuleManager.class.getName();
    /**
     * Eager singleton; since every field is static, all callers share the same state whether or
     * not they use this instance.
     */
    private static final CommonModuleManager ourInstance = new CommonModuleManager();
    private static Context applicationContext;
    private static IVDCASQLiteHelper vdcaSqliteHelper;
    private static SecuredSharedPreferences mSecuredSharedPreferences = null;
    private static NormalSharedPreferences mNormalSharedPreferences = null;
    private static KeyStoreHelper mKeyStoreHelper = null;
    private static ValidatorHandler validatorHandler;
    private static boolean hasInitBeenCalled = false;

    private static GoogleAnalytics mGoogleAnalytics;
    private static Tracker mGoogleAnalyticsTracker;

    public static CommonModuleManager getInstance() {
        return ourInstance;
    }

    private CommonModuleManager() {
    }

    /**
     * Initialize the common Module here and its components
     *
     * @param context
     * @return status : true/false
     */
    public static boolean initialize(Context context) {
        // The context is stored as passed, whereas the SQLite helper takes its application
        // context.
        applicationContext = context;
        mNormalSharedPreferences = new NormalSharedPreferences(applicationContext);
        // equalsIgnoreCase means "offline" or "OFFLINE" also selects the offline adapter.
        if (BuildConstants.FLAVOR_ENVIRONMENT.equalsIgnoreCase("Offline")) {
            mSecuredSharedPreferences = new SecuredSharedPreferences(applicationContext, new OfflineEncryptionAdapter());
        } else {
            mSecuredSharedPreferences = new SecuredSharedPreferences(applicationContext, new KeyStoreEncryptionAdapter(applicationContext));
            final SecureKeyStoreMigration secureKeyStoreMigration = new SecureKeyStoreMigration();
            // The migration runs only on the non-offline path, after the secured preferences
            // object exists.
            secureKeyStoreMigration.migrate(applicationContext);
        }
        // Each call to initialize replaces the correlation id with a newly generated one.
        VmcpAppData.getInstance().getUserSessionData().setCorrelationId(Utility.generateCorrelationId());
        // Repeated calls get back the same helper, since getInstance creates it only once.
        vdcaSqliteHelper = VDCASQLiteHelper.getInstance(applicationContext);
        mKeyStoreHelper = new KeyStoreHelper();

        //Initiate Google Analytics Only
        if (mGoogleAnalyticsTracker == null && Utility.checkGooglePlayServices(
                applicationContext)) {
            mGoogleAnalytics = GoogleAnalytics.getInstance(applicationContext);
            // The Google Analytics API takes this period in seconds, so hits are sent in batches
            // every 120 seconds.
            mGoogleAnalytics.setLocalDispatchPeriod(ANALYTICS_DISPATCH_PERIOD);
            Logger logger = mGoogleAnalytics.getLogger();
            logger.setLogLevel(Logger.LogLevel.VERBOSE);
            mGoogleAnalyticsTracker = mGoogleAnalytics.newTracker(BuildConfig.GA_TRACKER_ID);
            Log.d(TAG, "Initializing Google Analytics and Tracker with tracking id - " + String.valueOf(BuildConfig.GA_TRACKER_ID));
            // With auto tracking off, screen views are not sent as activities start.
            mGoogleAnalyticsTracker.enableAutoActivityTracking(false);
            mGoogleAnalyticsTracker.setAppName(applicationContext.getString(R.string.common_app_name));
            mGoogleAnalyticsTracker.setAppVersion(Utility.getGaVersionName());
            mGoogleAnalyticsTracker.setAppInstallerId(BuildConfig.KEY_APP_INSTALLATION_HASH_ID);
            mGoogleAnalyticsTracker.setAppId(BuildConfig.APPLICATION_ID);
            mGoogleAnalyticsTracker.setLanguage(Locale.getDefault().getLanguage());
            // Hits go over HTTPS, and the next-but-one call asks for the sender's IP to be
            // anonymized.
            mGoogleAnalyticsTracker.setUseSecure(true);
            mGoogleAnalyticsTracker.setSessionTimeout(ANALYTICS_SESSION_TIMEOUT);
            mGoogleAnalyticsTracker.setAnonymizeIp(true);
        }

        // Returns true on every path; a failure in the steps above surfaces as an exception rather
        // than false.
        hasInitBeenCalled = true;
        return true;
    }

    public static Context getContext() {
        return applicationContext;
    }

    public static SecuredSharedPreferences getSecuredSharedPreferences() {
        return mSecuredSharedPreferences;
    }

    public static NormalSharedPreferences getNormalSharedPreferences() {
        return mNormalSharedPreferences;
    }

    public static IVDCASQLiteHelper getVdcaSqliteHelper() {
        return vdcaSqliteHelper;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static KeyStoreHelper getKeyStoreHelper() {
        return mKeyStoreHelper;
    }

    private static final int ANALYTICS_DISPATCH_PERIOD = 120;
    //8 minutes expressed in milliseconds
    private static final long ANALYTICS_SESSION_TIMEOUT = 8 * 60 * 1000;


    // Method to get the reference to Google Analytics
    public static GoogleAnalytics analytics() {
        return mGoogleAnalytics;
    }

    // Method to get reference to Tracker
    public static Tracker tracker() {
        return mGoogleAnalyticsTracker;
    }
}
