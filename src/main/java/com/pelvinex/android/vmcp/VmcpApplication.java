/*
 * Sets up the app's shared services when a host Application passes itself to initialize, then
 * exposes them through static getters that return null until that call has run. initialize stores
 * the application context first, because the module managers read it through getContext. It builds
 * the Dagger component afterwards, since that takes the network component from
 * NetworkModuleManager. It then creates the image loader, key store helper and error and
 * validation handlers, may start location matching in the background, installs uncaught exception
 * handlers, and listens for OAuth failure broadcasts that clean up tokens and log the user out.
 */
package com.pelvinex.android.vmcp;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.pelvinex.android.appdatastore.sharedpref.NormalSharedPreferences;
import com.pelvinex.android.appdatastore.sharedpref.SecuredSharedPreferences;
import com.pelvinex.android.appdatastore.sqlite.IVDCASQLiteHelper;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.datastore.KeyStoreHelper;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.dependencyinjection.component.ApplicationComponent;
import com.pelvinex.android.dependencyinjection.component.DaggerApplicationComponent;
import com.pelvinex.android.dependencyinjection.module.ApplicationModule;
import com.pelvinex.android.network.NetworkModuleManager;
import com.pelvinex.android.network.di.component.NetworkComponent;
import com.pelvinex.android.vmcp.controller.MlcController;
import com.pelvinex.android.vmcp.rest.controller.FieldValidationManager;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;
import com.pelvinex.android.vmcp.rest.service.PicassoDownloadManager;
import com.pelvinex.android.vmcp.rest.validatorHandler.ValidatorHandler;
import com.pelvinex.android.vmcp.utils.ActivityLifecycleHandler;
import com.pelvinex.android.vmcp.utils.CrashesAndExceptionsHandler;
import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.utils.Util;

/**
 * Application delegate that initializes the sdks and libraries.
 */

public class VmcpApplication {

    private static final String TAG = VmcpApplication.class.getSimpleName();

    protected ApplicationComponent applicationComponent;
    protected NetworkComponent networkComponent;

    public ApplicationComponent getComponent(){
        return applicationComponent;
    }

    private static final int ANALYTICS_DISPATCH_PERIOD = 120;

    private static VmcpApplication instance;

    /**
     * Lazily creates one shared instance on the first call; the null check is not synchronized.
     */
    public static VmcpApplication getInstance(){

        if(instance == null){
            instance = new VmcpApplication();
        }
        return instance;
    }


    private static IVDCASQLiteHelper vdcaSqliteHelper;
    private static Picasso mPicasso;
    private static Context mContext;
    private static RemoteErrorHandler remoteErrorHandler;
    private static ValidatorHandler validatorHandler;
    private static FieldValidationManager fieldValidationManager;
    private static GoogleAnalytics mGoogleAnalytics;
    private static Tracker mGoogleAnalyticsTracker;
    private static SecuredSharedPreferences mSecuredSharedPreferences = null;
    private static NormalSharedPreferences mNormalSharedPreferences = null;
    private static KeyStoreHelper mKeyStoreHelper = null;

    /**
     * The application-wide context returned here is kept statically in mContext and handed to the
     * handlers built later.
     */
    private Context getApplicationContext(Application application){
        return application.getApplicationContext();
    };

    public void initialize(Application application){
        mContext = getApplicationContext(application);

        initializeModuleManagers(application);

        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(application))
                .networkComponent(NetworkModuleManager.getNetworkComponent())
                .build();

        // The Picasso, remote error handler and default exception handler steps read the static
        // context set at the start of initialize.
        initPicasso();
        initKeyStore();
        initMlc();
        // The default exception handler is installed before the error and validation handlers are
        // created, so uncaught failures in those later steps already reach it.
        initDefaultExceptionHandler();
        initRemoteErrorHandler();
        initValidatorHandler();
        initFieldValidationManager();

        // The broadcast action and the extra read by the receiver use the same key string;
        // registration is on the application context.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mOauthFailureReceiver,new IntentFilter("ACTION_OAUTH_FAILED"));
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
    }

    private void initMlc() {
        // Location matching starts only when the feature is enabled for the app, the service is
        // turned on, and the launch-time permissions are granted. startMla runs on a new thread so
        // that initialize does not wait for it.
        boolean isMlaEnabled = FeaturesUtil.isAppEligibleForFeature(AppFeatures.LOCATION_MATCH) && RememberedData.isMlaServiceEnabled();
        if(isMlaEnabled && RuntimePermissionHelper.areNecessaryPermissionsGranted(mContext, RuntimePermissionHelper.RuntimePermissionType.MLC_APP_LAUNCH)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MlcController.getInstance().startMla();
                }
            }).start();
        }
    }

    /**
     * Broadcast receiver that calls onOauthFailure().
     */

    private BroadcastReceiver mOauthFailureReceiver =  new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d(TAG,"OAuth failure received");
            // Enum.valueOf needs the extra to hold the exact name of a SignInLandingEventType
            // constant. A missing extra throws NullPointerException and an unknown name throws
            // IllegalArgumentException, in both cases before onOauthFailure runs.
            String receivedEvent = intent.getStringExtra("ACTION_OAUTH_FAILED");
            onOauthFailure(SignInLandingEventType.valueOf(receivedEvent));

        }
    };

    /**
     * Cleans up the tokens and logs the user out.
     * @param event: SignInLandingEventType the type of event that fired exception.
     */

    private void onOauthFailure(SignInLandingEventType event) {
        Util.cleanUpTokensOnInvalidGrant();

        // A null event falls back to TOKEN_RENEWAL_OAUTH_FAILED, whose value is then passed to
        // logoutUser.
        if (event == null){
            event = SignInLandingEventType.TOKEN_RENEWAL_OAUTH_FAILED;
        }

        // The abandonment event always reports a token renewal failure, whichever event type was
        // received.
        TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT, GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.TOKEN_RENEWAL_OAUTH_FAILED.getValue());

        Util.logoutUser(mContext, event.value());

    }

    /**
     * Default Exception handling
     */
    private void initDefaultExceptionHandler() {
        // CrashesAndExceptionsHandler becomes the default handler first, so the analytics reporter
        // installed next can wrap it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashesAndExceptionsHandler(getContext()));
        //Also intitialize analytics crash catcher
        initAnalyticsUncaughtExceptionHandler();
    }

    /**
     * Initialize Exception Handler with GAnalytics ExceptionReporter
     */
    private void initAnalyticsUncaughtExceptionHandler() {
        // Skipped when no analytics tracker is set, which leaves CrashesAndExceptionsHandler as
        // the default handler. Otherwise ExceptionReporter receives the current default handler,
        // so an uncaught exception is reported to the tracker and then passed on to
        // CrashesAndExceptionsHandler.
        if (mGoogleAnalyticsTracker != null) {
            Log.d(TAG, ">initAnalyticsUncaughtExceptionHandler");
            // Reference old crash handler
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(
                    mGoogleAnalyticsTracker,
                    Thread.getDefaultUncaughtExceptionHandler(),
                    getContext()
            ));
        }
    }

    /**
     * Initializes Android KeyStore.
     */
    private void initKeyStore() {
        mKeyStoreHelper = new KeyStoreHelper();
    }

    /**
     * Initializes Picasso library.
     */
    private void initPicasso() {
        mPicasso = PicassoDownloadManager.getInstance(mContext);
    }

    /**
     * Initializes RemoteErrorHandler which is responsible for error mapping
     * between different layers.
     */
    private void initRemoteErrorHandler() {
        remoteErrorHandler = new RemoteErrorHandler(mContext);
    }

    private void initValidatorHandler() {
        validatorHandler = new ValidatorHandler();
    }

    private void initFieldValidationManager() {
        fieldValidationManager = new FieldValidationManager();
    }

    public static GoogleAnalytics analytics() {
        return mGoogleAnalytics;
    }

    public static Tracker tracker() {
        return mGoogleAnalyticsTracker;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static KeyStoreHelper getKeyStoreHelper() {
        return mKeyStoreHelper;
    }

    public static IVDCASQLiteHelper getVdcaSqliteHelper() {
        return vdcaSqliteHelper;
    }


    public static Picasso getPicassoClient() {
        return mPicasso;
    }

    public static Context getContext() {
        return mContext;
    }

    public static RemoteErrorHandler getRemoteErrorHandler() {
        return remoteErrorHandler;
    }

    public static ValidatorHandler getValidatorHandler() {
        return validatorHandler;
    }

    public static FieldValidationManager getFieldValidationManager() { return fieldValidationManager; }

    /**
     * Returns the wrapped context that LocaleUtils.onAttach builds from base, not base itself.
     */
    public Context attachBaseContext(Context base) {
        return LocaleUtils.onAttach(base);
    }

    /**
     * Forwards the new configuration and the given context to LocaleUtils; nothing is returned or
     * stored here.
     */
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        LocaleUtils.onAttach(context, newConfig);
    }

    /**
     * CommonModuleManager receives the stored context through getContext, so mContext must be set
     * before this runs. NetworkModuleManager receives the Application itself.
     */
    private void initializeModuleManagers(Application application) {
        CommonModuleManager.initialize(getContext());
        NetworkModuleManager.initialize(application);
    }
}
