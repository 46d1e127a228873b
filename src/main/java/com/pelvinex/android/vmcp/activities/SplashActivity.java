/*
 * Drives the app launch screen. onCreate prepares the window, the security provider, tag manager,
 * dependency injection and the views. onResume checks the network and permissions, then gets a
 * push registration id and a DDT device id through DdtManager, the FcmRegistrationHelper callbacks
 * or both, and every path that succeeds ends in registerAppDevice. That method sends the device
 * registration and the app features request side by side, and both share
 * areAppConfigurationCallsCompleted, a counter that starts at two. Whichever success brings the
 * counter to zero reports the launch timing, opens the welcome or landing screen and finishes this
 * activity. Failure handlers that check toShowAlertPromptOnFailure share it, so only the first of
 * them shows an alert.
 */
package com.pelvinex.android.vmcp.activities;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.pelvinex.android.common.ShakerService;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.AppTimingsManager;
import com.pelvinex.android.common.analytics.eventbuilders.AppTimingsBuilder;
import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.IssuerConfig;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.environment.EnvironmentSelector;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppDevice;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppDeviceResponse;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeaturesResponse;
import com.pelvinex.android.common.rest.model.applicationlaunch.Attributes;
import com.pelvinex.android.common.rest.model.applicationlaunch.PropertyTypes;
import com.pelvinex.android.common.rest.model.applicationlaunch.SupportedLocale;
import com.pelvinex.android.common.rest.model.applicationlaunch.SupportivePlatforms;
import com.pelvinex.android.common.rest.model.customfeatures.CustomFeatureMetaData;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.LocationTransformerUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.dependencyinjection.component.DaggerActivityComponent;
import com.pelvinex.android.network.core.ApiCallback;
import com.pelvinex.android.network.core.ApiResponse;
import com.pelvinex.android.network.core.VmcpApiException;
import com.pelvinex.android.network.core.VmcpException;
import com.pelvinex.android.network.core.error.ApiError;
import com.pelvinex.android.network.core.error.ErrorResponse;
import com.pelvinex.android.network.core.error.VmcpError;
import com.pelvinex.android.vdca.prelogin.PreLoginRepository;
import com.pelvinex.android.vdca.vtns.search.viewmodel.SearchViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.controller.MlcController;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.fcm.FcmRegistrationHelper;
import com.pelvinex.android.vmcp.rest.controller.DdtManager;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.applaunch.AppFeaturesApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.AppUpdatePromptHelper;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The splash screen activity, which is the launch activity for the app and is displayed while the application starts
 */

public class SplashActivity extends BaseActivity implements
        FcmRegistrationHelper.FcmRegistrationListener {

    /**
     * Delay in milliseconds (2 s) between a test-mode launch failure and opening the environment
     * chooser through EnvironmentSelector; the error alert is shown before this delay starts.
     */
    private static final int ENV_CHOOSER_DELAY = 2000;

    /*package*/ static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Compared in onResume with the common_gcm_sender_id string resource; when the two are equal,
     * push registration is skipped and, after a DDT call, the registration id already held in
     * RememberedData is sent.
     */
    private static final String GCM_DISABLED_REGISTRATION_ID = "11111111111";
    /**
     * Length in milliseconds of the fade set as the window exit transition on Lollipop and later.
     */
    private static final int EXIT_ANIMATION_DURATION = 250;
    /**
     * Pause in milliseconds before handing over to PermissionCheckInterceptActivity when
     * device-details permissions are missing, so the splash stays visible for a second first.
     */
    private static final int RUNTIME_PERMISSION_DELAY = 1000;

    /**
     * These error texts are filled in by ButterKnife.bind in onCreate and are null until that
     * call, so callbacks can rely on them only after onCreate has run.
     */
    @BindString(R.string.technical_error_message)
    /*package*/ String strTechnicalErrorMessage;
    @BindString(R.string.error_network_unavailable)
    /*package*/ String strErrorNetworkUnavailable;
    /**
     * Bound here, but onResume reads the sender id through getString directly.
     */
    @BindString(R.string.common_gcm_sender_id)
    /*package*/ String strCommonGcmSenderId;
    /**
     * Shown only when push registration has failed past its retries and no registration id is
     * available.
     */
    @BindString(R.string.error_connecting_play_services)
    /*package*/ String strErrorConnectingPlayServices;

    /**
     * Root layout bound by ButterKnife; onCreate replaces its background with the issuer's
     * drawable.
     */
    @BindView(R.id.rlsplashActivity)
    /*package*/ ConstraintLayout rlSplashView;

    /**
     * Whether a failure alert may still be shown; cleared on the first failure
     * so that the alert is displayed only once
     */
    /*package*/ AtomicBoolean toShowAlertPromptOnFailure = new AtomicBoolean(true);

    /**
     * The number of pending API calls for app configuration
     * at any point during the launch flow
     */
    /*package*/ AtomicInteger areAppConfigurationCallsCompleted = new AtomicInteger(2);

    /**
     * Number of push registration retries already made; onRegistrationUnsuccessful retries only
     * while this is below MAX_RETRY_GCM_REGISTER_COUNT.
     */
    private int mCountRetryGcmRegister = 0;
    /**
     * Retry limit: the counter starts at 0, so registration is retried three times and a fourth
     * failure falls through to the fallback.
     */
    private static final int MAX_RETRY_GCM_REGISTER_COUNT = 3;

    /**
     * Stale push token reported by FcmRegistrationHelper in onRegistrationSuccessful and sent with
     * the new id in the AppDevice body; it stays null on paths that never reach that callback,
     * such as the disabled-registration branch in onResume.
     */
    private String staleGcmToken;
    /**
     * Injected by the Dagger component built in onCreate; used only to start the country list
     * fetch in onResume.
     */
    @Inject /*package*/ SearchViewModel searchViewModel;

    /*package*/  boolean signInScreenShouldPromptForAppUpdate = false;
    /*package*/  boolean isAdditionalAuthRequiredForPayment = false;
    /**
     * Injected together with searchViewModel; registerAppDevice posts the device registration
     * through it.
     */
    @Inject /* package */ PreLoginRepository preLoginRepository;

    /*package*/ ArrayList<SupportedLocale> supportedLocales;

    /**
     * Window setup comes before super.onCreate. With a network, error messages for en_US and
     * validation policies are preloaded. Without a network nothing beyond the views is prepared,
     * and onResume shows the alert.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // A new analytics session starts each time the launch screen is created, before any other
        // setup.
        AnalyticsEventsManager.sendNewSessionEvent();

        if (null != getIntent()) {
            // Read from the intent that started this activity and passed on later as the logout
            // event type PAYMENT_ADDITIONAL_AUTH_REQUIRED instead of NONE.
            isAdditionalAuthRequiredForPayment = getIntent().getBooleanExtra("KEY_ADDITIONAL_AUTH_REQUIRED", false);
            Log.d(TAG, "isAdditionalAuthRequiredForPayment" + isAdditionalAuthRequiredForPayment);
        }
        if (Utility.isVersionPostLollipop()) {
            // Window features must be requested before any content is set, so this block runs
            // ahead of super.onCreate and setContentView; requesting later throws an exception.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Transition fade = new Fade();
            fade.setDuration(EXIT_ANIMATION_DURATION);
            getWindow().setExitTransition(fade);
            getWindow().setBackgroundDrawable(new ColorDrawable(getColor(R.color.default_primary)));
        }
        super.onCreate(savedInstanceState);

        try {
            //Update Google Play Security Provider if needed
            Log.d(TAG, "updateSecurityProviderIfNeeded");
            // Updates the platform security provider through Google Play services. Launch
            // continues even if this fails, because both exceptions are caught here.
            ProviderInstaller.installIfNeeded(getApplicationContext());

        } catch (GooglePlayServicesRepairableException e) {
            // A repairable problem posts the Play services error notification for its status code;
            // the not-available case below is only logged.
            GoogleApiAvailability.getInstance().showErrorNotification(getApplicationContext(), e.getConnectionStatusCode());
            Log.e(TAG, "Error : " + e.getMessage());
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e(TAG, "Error : " + e.getMessage());
        }

        //Initialize Google tag manager
        TagManagerHelper.getInstance().initGoogleTagManager();
        // The VTS SDK is started here on the main thread; initializeVtsSdk can start it again on a
        // background thread once app features arrive.
        VtsInvokeController.getInstance().initVtsSdk(getApplicationContext());
        // Injection must happen before onResume and registerAppDevice use searchViewModel or
        // preLoginRepository.
        DaggerActivityComponent.builder()
                .applicationComponent(VmcpApplication.getInstance().getComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(SplashActivity.this);

        setContentView(R.layout.activity_splash);
        // Binds rlSplashView and the @BindString fields; the view lookup needs the layout set on
        // the line above.
        ButterKnife.bind(this);

        LayoutUtils.updateIssuerBackgroundImage(rlSplashView, IssuerConfig.getIssuerBackgroundDrawableResource(context));
        LayoutUtils.setStatusBarColorBasedOnBackground(this);

        // With no network only logging happens here; onResume makes its own check and shows the
        // alert.
        if (!Util.isNetworkAvailable(this)) {
            Log.d(TAG, "No Internet Detected. Prompt error dialog on resume");
        } else {
            // This local list shadows the supportedLocales field, which stays untouched until the
            // app features response; the locales from that response later replace this en_US-only
            // preload.
            List<SupportedLocale> supportedLocales;
            supportedLocales = new ArrayList<SupportedLocale>();
            supportedLocales.add(new SupportedLocale("en_US"));
            VmcpApplication.getRemoteErrorHandler().fillInErrorMessages(this, supportedLocales);
            // Marks the session as being in the app launch flow; onResume sets it again before
            // registration starts.
            VmcpAppData.getInstance().getUserSessionData().setCurrentFlowName(FlowName.APP_LAUNCH);
            VmcpApplication.getValidatorHandler().fillInValidationPolicies();
            if (Utility.isOfflineMode()) {
                Intent shakerServiceIntent = new Intent(SplashActivity.this, ShakerService.class);
                startService(shakerServiceIntent);
            }
        }

    }

    /**
     * Runs on every resume, so each return to this screen repeats the network and permission
     * checks and, when they pass, the whole registration flow.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!Util.isNetworkAvailable(this)) {
            Log.d(TAG, "No Internet Detected");
            // Without a network, only the error alert appears and nothing further happens.
            GenericAlertDialogBuilder.showErrorWithMessage(SplashActivity.this, getString(R.string.error_network_unavailable), true);
        } else if (!RuntimePermissionHelper.areNecessaryPermissionsGranted(this, RuntimePermissionHelper.RuntimePermissionType.DEVICE_DETAILS)) {
            Log.d(TAG, "READ_PHONE_STATE not granted");
            // After RUNTIME_PERMISSION_DELAY the permission screen opens and this activity
            // finishes, so back navigation does not return to it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(PermissionCheckInterceptActivity.createIntent(SplashActivity.this, RuntimePermissionHelper.RuntimePermissionType.DEVICE_DETAILS));
                    finish();
                }
            }, RUNTIME_PERMISSION_DELAY);
        } else
            {
            // Device identifiers are stored only after both the network and the device-details
            // permission checks pass.
            Utility.storeDeviceIdInformation(this);

            // Location permission is required only when the LOCATION_MATCH feature is enabled and
            // the MLA service is remembered as on; when either is false, MLC is not started.
            if(FeaturesUtil.isAppEligibleForFeature(AppFeatures.LOCATION_MATCH) && RememberedData.isMlaServiceEnabled())
            {
                if(!RuntimePermissionHelper.areNecessaryPermissionsGranted(this, RuntimePermissionHelper.RuntimePermissionType.MLC_APP_LAUNCH))
                {
                    Log.d(TAG, "ACCESS_FINE_LOCATION | ACCESS_COARSE_LOCATION not granted");
                    // Unlike the device-details case there is no delay; the return skips timing,
                    // registration and the country list fetch.
                    startActivity(PermissionCheckInterceptActivity.createIntent(SplashActivity.this, RuntimePermissionHelper.RuntimePermissionType.MLC_APP_LAUNCH));
                    finish();
                    return;
                }
                else
                {
                    MlcController.getInstance().startMla();
                }
            }

            userSessionData.setCurrentFlowName(FlowName.APP_LAUNCH);
            // Starts the launch timer that the success and failure callbacks end with
            // endAndReport.
            AppTimingsManager.getInstance().setStartTime();
            checkDfpSessionId(true);

            // Equal values mean push registration is off: a DDT call runs and then the remembered
            // registration id is sent. Otherwise FcmRegistrationHelper reports back through
            // onRegistrationSuccessful or onRegistrationUnsuccessful.
            if (getString(R.string.common_gcm_sender_id).equals(GCM_DISABLED_REGISTRATION_ID)) {
                DdtManager ddtManager = new DdtManager();
                ddtManager.doDdtCall(this, new DdtManager.DdtListener() {
                    @Override
                    public void onComplete() {
                        registerAppDevice(RememberedData.getGcmRegistrationId());
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        // getAndSet(false) returns true only for the first caller, so among
                        // competing failures only one alert and one environment chooser appear.
                        if (toShowAlertPromptOnFailure.getAndSet(false)) {
                            GenericAlertDialogBuilder.showErrorWithMessage(SplashActivity.this, strTechnicalErrorMessage, true);

                            if (Utility.isTestMode()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EnvironmentSelector.getInstance().start(SplashActivity.this);
                                    }
                                }, ENV_CHOOSER_DELAY);
                            }
                        }
                    }
                });
            } else {
                // The listener is set before registerDevice so the result reaches this activity's
                // callbacks.
                FcmRegistrationHelper.setListener(SplashActivity.this);
                FcmRegistrationHelper.registerDevice(SplashActivity.this);
            }
            // Runs alongside registration; navigation to the landing screen does not wait for its
            // result.
            searchViewModel.fetchCountryList();
        }
    }

    /**
     * Registers the app device with the server and fetches the app features (used on App launch)
     *
     * @param gcmRegId The Google Cloud Messaging Registration Id
     */
    /*package*/ final void registerAppDevice(String gcmRegId) {


        // Both requests go out back to back without waiting for each other. The device body
        // carries this activity, the push id and staleGcmToken, and the request is keyed by the
        // remembered DDT device id.
        preLoginRepository.postAppDevice(RememberedData.getDdtDeviceId(), new AppDevice(SplashActivity.this, gcmRegId, staleGcmToken), new ApiCallback<AppDeviceResponse>() {

            @Override
            public void success(ApiResponse<AppDeviceResponse> apiResponse) {
                // If the wrapper or raw response is missing, the launch ends with a technical
                // error and Failure timing. The counter is not decremented, so no navigation
                // follows.
                if (apiResponse != null && apiResponse.response != null) {
                    // Reset before this response is evaluated, so a true value left from an
                    // earlier resume does not carry over.
                    signInScreenShouldPromptForAppUpdate = false;

                    AppDeviceResponse appDeviceResponse = apiResponse.data;
                    // Only a 200 with a body is checked for the update flag and warnings. A 204
                    // clears the stored time of the optional update prompt, and any other code
                    // goes straight to the counter.
                    if (apiResponse.response.code() == 200 && appDeviceResponse != null) {
                        // The optional update prompt is passed on only when the server reports an
                        // update and AppUpdatePromptHelper allows the prompt now.
                        if (appDeviceResponse.isAppUpdateAvailable() && AppUpdatePromptHelper.promptCanBeShown()) {
                            signInScreenShouldPromptForAppUpdate = true;
                        }
                        // Warnings open a dialog unless the user earlier ticked do-not-show-again;
                        // while the dialog is open, navigation waits for its button.
                        if (appDeviceResponse.isWarningsPresent() && !RememberedData.isUncertifiedDeviceWarningMessagePreferenceSet()) {
                            final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.DEVICE_UNCERTIFIED_WARNING_ALERT, SplashActivity.this);
                            View dialogView = LayoutInflater.from(context).inflate(R.layout.app_launch_warning, null);
                            ((TextView) dialogView.findViewById(R.id.message)).setText(context.getResources().getString(appDeviceResponse.getWarningMessageResId()));
                            final CheckBox box = (CheckBox) dialogView.findViewById(R.id.cbDoNotShowAgain);
                            genericAlertDialog.setView(dialogView);
                            genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    // The button exists only after the dialog is shown, so its
                                    // listener is attached in onShow; replacing the button's click
                                    // handling this way is why dismiss is called explicitly at the
                                    // end.
                                    Button b = genericAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                    if (b != null) {
                                        b.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View view) {

                                                // A ticked checkbox stores the preference that
                                                // suppresses this warning on later launches.
                                                if (box.isChecked()) {
                                                    RememberedData.setUncertifiedDeviceWarningPreference(true);
                                                }
                                                // This decrement takes the place of the one skipped
                                                // by the return below, so the app features success
                                                // and the user's acknowledgement together bring the
                                                // counter to zero.
                                                if (areAppConfigurationCallsCompleted.decrementAndGet() == 0) {
                                                    AppTimingsManager.getInstance().endAndReport(AppTimingsBuilder.TimingType.APP_LAUNCH, "Success");
                                                    // With no last logged-on user and a consumer app,
                                                    // the user goes to WelcomeActivity; in every other
                                                    // case the target is the class from
                                                    // Util.getLandingActivityClass().
                                                    Boolean isSignInLogout = TextUtils.isEmpty(RememberedData.getLastLoggedOnUser());
                                                    Intent loadLandingScreenIntent = new Intent(getApplicationContext(),isSignInLogout && RememberedData.isConsumer() ? WelcomeActivity.class : Util.getLandingActivityClass());
                                                    loadLandingScreenIntent.putExtra("KEY_LOGOUT_EVENT_TYPE", isAdditionalAuthRequiredForPayment ?
                                                            SignInLandingEventType.PAYMENT_ADDITIONAL_AUTH_REQUIRED.value() : SignInLandingEventType.NONE.value());
                                                    loadLandingScreenIntent.putExtra("extra_show_optional_app_update_prompt", signInScreenShouldPromptForAppUpdate);
                                                    startActivity(loadLandingScreenIntent);
                                                    SplashActivity.this.finish();
                                                }
                                                genericAlertDialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            });

                            genericAlertDialog.show();
                            // Returning here leaves the counter untouched; the dialog button takes
                            // over the decrement and the navigation.
                            return;
                        }
                    } else if (apiResponse.response.code() == 204) {
                        AppUpdatePromptHelper.clearModalShownTime();
                    }

                    // Example: the counter starts at 2. If this response arrives first, it drops
                    // to 1 and nothing happens, and the app features success then takes it to 0
                    // and navigates. In the reverse order, this branch navigates.
                    if (areAppConfigurationCallsCompleted.decrementAndGet() == 0) {
                        AppTimingsManager.getInstance().endAndReport(AppTimingsBuilder.TimingType.APP_LAUNCH, "Success");
                        Boolean isSignInLogout = TextUtils.isEmpty(RememberedData.getLastLoggedOnUser());
                        Intent loadLandingScreenIntent = new Intent(getApplicationContext(),isSignInLogout && RememberedData.isConsumer() ? WelcomeActivity.class : Util.getLandingActivityClass());
                        loadLandingScreenIntent.putExtra("KEY_LOGOUT_EVENT_TYPE", isAdditionalAuthRequiredForPayment ?
                                SignInLandingEventType.PAYMENT_ADDITIONAL_AUTH_REQUIRED.value() : SignInLandingEventType.NONE.value());
                        loadLandingScreenIntent.putExtra("extra_show_optional_app_update_prompt", signInScreenShouldPromptForAppUpdate);
                        startActivity(loadLandingScreenIntent);
                        SplashActivity.this.finish();
                    }
                } else {
                    GenericAlertDialogBuilder.showErrorWithMessage(SplashActivity.this, strTechnicalErrorMessage, true);
                    AppTimingsManager.getInstance().endAndReport(AppTimingsBuilder.TimingType.APP_LAUNCH, "Failure");
                }
            }

            @Override
            public void failure(VmcpApiException exception) {
                // Only the first launch failure is handled here; later API failures are dropped
                // without an alert.
                if (toShowAlertPromptOnFailure.getAndSet(false)) {

                    boolean toDisplayGenericTechnicalErrorMessage = false;

                    // When there is an HTTP response, a 403 whose VmcpError reason matches the
                    // update-required code (ignoring case) opens MandatoryUpdateActivity. Any
                    // other response leads to a technical error, plus the environment chooser in
                    // test mode.
                    if (exception != null && exception.getResponse() != null) {
                        boolean appUpdateRequiredErrorResponse = false;
                        if (exception.getCode() == 403) {
                            ErrorResponse updateErrorResponse = null;
                            ApiError updateApiError = exception.getApiError();
                            if (updateApiError != null && updateApiError instanceof VmcpError) {
                                updateErrorResponse = ((VmcpError) updateApiError).getErrorResponse();
                            }
                            appUpdateRequiredErrorResponse = updateErrorResponse != null &&
                                    "MOBILE_SERVICE.APP_DEVICES.UnsupportedApp.UpdateRequired".equalsIgnoreCase(updateErrorResponse.getReason());
                        }

                        if (appUpdateRequiredErrorResponse) {
                            Intent mandatoryUpdateIntent = MandatoryUpdateActivity.createIntent(SplashActivity.this);
                            // On Lollipop and later the mandatory update screen opens with a scene
                            // transition animation.
                            if (Utility.isVersionPostLollipop()) {
                                startActivity(mandatoryUpdateIntent, ActivityOptions.makeSceneTransitionAnimation(SplashActivity.this).toBundle());
                            } else {
                                startActivity(mandatoryUpdateIntent);
                            }
                        } else {
                            if (Utility.isTestMode()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EnvironmentSelector.getInstance().start(SplashActivity.this);
                                    }
                                }, ENV_CHOOSER_DELAY);
                            }
                            toDisplayGenericTechnicalErrorMessage = true;
                        }
                        // The tag manager error event is pushed for every failure that has a
                        // response, the update-required one included, with the VmcpError message
                        // when there is one.
                        String errorMessage = (null != exception.getVmcpError()) ?
                                exception.getVmcpError().getErrorMessage() : null;
                        TagManagerHelper.pushErrorEvent(GTM.ErrorType.API, String.valueOf(exception.getCode()), null, errorMessage);

                    } else {
                        // An absent exception or a missing HTTP response falls back to the generic
                        // message.
                        toDisplayGenericTechnicalErrorMessage = true;
                    }

                    if (toDisplayGenericTechnicalErrorMessage) {
                        // The default text is the bound technical error. A VmcpError with an error
                        // response replaces it with the string RemoteErrorHandler maps from that
                        // response's reason.
                        String errorMessage = strTechnicalErrorMessage;

                        ErrorResponse errorResponse = null;
                        if (exception != null) {
                            ApiError apiError = exception.getApiError();
                            if (apiError != null && apiError instanceof VmcpError) {
                                errorResponse = ((VmcpError) apiError).getErrorResponse();
                            }
                        }
                        if (errorResponse != null) {
                            String errorResponseReason = errorResponse.getReason();
                            errorMessage = RemoteErrorHandler.getErrorString(errorResponseReason);
                        }
                        GenericAlertDialogBuilder.showErrorWithMessage(SplashActivity.this, errorMessage, true);
                    }
                    // Failure timing is reported once, whichever branch above ran.
                    AppTimingsManager.getInstance().endAndReport(AppTimingsBuilder.TimingType.APP_LAUNCH, "Failure");
                }
            }

            @Override
            public void failure(VmcpException error) {
                // Non-API errors show the technical error and report Failure timing each time they
                // occur.
                GenericAlertDialogBuilder.showErrorWithMessage(SplashActivity.this, strTechnicalErrorMessage, true);
                AppTimingsManager.getInstance().endAndReport(AppTimingsBuilder.TimingType.APP_LAUNCH, "Failure");
            }
        });

        // Retrofit Callback request keyed by the app version name and the DDT device id; its
        // results fill the IssuerConfig held in appData.
        API.appDeviceService.getAppFeatures(Utility.getAppVersionName(), RememberedData.getDdtDeviceId(), new Callback<AppFeaturesResponse>() {
            @Override
            public void success(AppFeaturesResponse appFeaturesResponse, Response response) {
                // A null body skips all configuration but still decrements the counter below, so
                // launch can go on with the existing IssuerConfig.
                if (appFeaturesResponse != null) {

                    IssuerConfig issuerConfig = appData.getIssuerConfig();
                    // Server features are filtered against the issuer's unsupported list, and the
                    // next call keeps the feature properties separately.
                    issuerConfig.setIssuerConfiguredFeatures(FeaturesUtil.populateSupportedAppFeatures(appFeaturesResponse.features, issuerConfig.getUnSupportedAppFeatures()));
                    issuerConfig.setIssuerConfiguredFeaturesWithProperties(FeaturesUtil.populateSupportedAppFeaturesWithProperties(appFeaturesResponse.features));
                    issuerConfig.populateIssuerApps(appFeaturesResponse.getLinkedAppDetails());
                    issuerConfig.setLocationTypes(LocationTransformerUtil.transformAppFeaturesResponseForLocationType(appFeaturesResponse.getLocationTypes()));
                    issuerConfig.setIssuerBID(appFeaturesResponse.getIssuerBID());
                    issuerConfig.setSmsfree(appFeaturesResponse.isSmsfree());
                    // Kept in the field, handed to IssuerConfig and used both to resolve the app
                    // locale and to reload remote error messages for the server's locales.
                    supportedLocales = appFeaturesResponse.getSupportedLocales();
                    issuerConfig.setSupportedLocales(supportedLocales);
                    userSessionData.setAppResolvedLocale(LocaleUtils.resolveSupportedLocale());
                    // The custom feature metadata comes from a bundled JSON resource, not from
                    // this response; see parseCustomFeatures.
                    VmcpAppData.getInstance().setCustomFeatureMetaDataMap(parseCustomFeatures());
                    VmcpApplication.getRemoteErrorHandler().fillInErrorMessages(SplashActivity.this, supportedLocales);

                    // Walks the ANDROID platform's property types. HIDE_ACCOUNT_LINK sets the hide
                    // flag when its attribute value is yes in any case. When the third-party IdP
                    // indicator is set, an API_KEY attribute is saved to IssuerConfig and
                    // RememberedData.
                    List<SupportivePlatforms> supportivePlatformsList = java.util.Arrays.asList(appFeaturesResponse.getApplication().getSupportivePlatforms());
                    for (SupportivePlatforms supportivePlatforms : supportivePlatformsList) {
                        if (TextUtils.equals("ANDROID", supportivePlatforms.getName())) {
                            for (PropertyTypes propertyTypes : supportivePlatforms.getPropertyTypes()) {
                                if (TextUtils.equals("HIDE_ACCOUNT_LINK", propertyTypes.getPropertyTypeName())) {
                                    for (Attributes attributes : propertyTypes.getAttributes()) {
                                        if (TextUtils.equals("HIDE_ACCOUNT_LINK", attributes.getName()))
                                            issuerConfig.setHideAccountLink(attributes.getValue().equalsIgnoreCase("yes"));
                                    }
                                } else {
                                    // Every property type other than HIDE_ACCOUNT_LINK reaches
                                    // this check. Types other than API_KEY are ignored, and inside
                                    // API_KEY every attribute with a different name is logged as a
                                    // missing key.
                                    if (appFeaturesResponse.isThirdPartyIdpInd()) {
                                        if (TextUtils.equals("API_KEY", propertyTypes.getPropertyTypeName())) {
                                            for (Attributes attributes : propertyTypes.getAttributes()) {
                                                if (TextUtils.equals("API_KEY", attributes.getName())) {
                                                    appData.getIssuerConfig().setApiKey(attributes.getValue());
                                                    RememberedData.setIssuerApiKey(attributes.getValue());
                                                    Log.v(TAG, "getAppFeatures  Api Key received");
                                                    // Clearing the consumer flag makes the landing
                                                    // choice skip WelcomeActivity for this app.
                                                    RememberedData.setIsConsumer(false);
                                                } else {
                                                    Log.e(TAG, "ThirdParty IDP is true, API key is absent");
                                                }
                                            }
                                        }
                                    } else {
                                        Log.v(TAG, "ThirdParty IDP is false, continuting as Consumer APP");
                                    }
                                }
                            }
                        }
                    }

                    // A third-party IdP app with no API key stops here with a technical error; the
                    // return skips the decrement, so the launch never navigates.
                    if (appFeaturesResponse.isThirdPartyIdpInd()) {
                        String apiKey = issuerConfig.getApiKey();
                        if (TextUtils.isEmpty(apiKey)) {
                            GenericAlertDialogBuilder.showErrorWithMessage(SplashActivity.this, strTechnicalErrorMessage, true);
                            return;
                        }
                    }

                    String countryCode = appFeaturesResponse.getCountryCode();
                    // IssuerConfig falls back to US when the code is empty, while RememberedData
                    // stores the value exactly as received.
                    issuerConfig.setCountryCode(!TextUtils.isEmpty(countryCode) ? countryCode : "US");
                    RememberedData.setIssuerCountryCode(countryCode);

                    String currencyCode = appFeaturesResponse.getCurrencyCode();
                    // An empty or null currency code becomes USD before it is stored.
                    currencyCode = TextUtils.isEmpty(currencyCode) ? "USD" : currencyCode;
                    issuerConfig.setCurrencyCode(currencyCode);
                    VmcpApplication.getFieldValidationManager().loadFieldValidations();

                    // Payments support triggers a second, background start of the VTS SDK through
                    // initializeVtsSdk.
                    if(FeaturesUtil.isPaymentsSupported())
                    {
                        initializeVtsSdk();
                    }

                }
                // Same counter as the device registration callbacks; see the worked order there.
                if (areAppConfigurationCallsCompleted.decrementAndGet() == 0) {
                    AppTimingsManager.getInstance().endAndReport(AppTimingsBuilder.TimingType.APP_LAUNCH, "Success");
                    Boolean isSignInLogout = TextUtils.isEmpty(RememberedData.getLastLoggedOnUser());
                    Intent loadLandingScreenIntent = new Intent(getApplicationContext(),isSignInLogout && RememberedData.isConsumer() ? WelcomeActivity.class : Util.getLandingActivityClass());
                    loadLandingScreenIntent.putExtra("KEY_LOGOUT_EVENT_TYPE", isAdditionalAuthRequiredForPayment ?
                            SignInLandingEventType.PAYMENT_ADDITIONAL_AUTH_REQUIRED.value() : SignInLandingEventType.NONE.value());
                    loadLandingScreenIntent.putExtra("extra_show_optional_app_update_prompt", signInScreenShouldPromptForAppUpdate);
                    startActivity(loadLandingScreenIntent);
                    SplashActivity.this.finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Only the first failure is reported. With an HTTP response, APIErrorHandler
                // handles it with AppFeaturesApiError and test mode opens the environment chooser
                // after the delay; without one, a generic technical error appears.
                if (toShowAlertPromptOnFailure.getAndSet(false)) {
                    if (error != null && error.getResponse() != null) {
                        APIErrorHandler.handleError(SplashActivity.this, new AppFeaturesApiError(), error, false);
                        if (Utility.isTestMode()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EnvironmentSelector.getInstance().start(SplashActivity.this);
                                }
                            }, ENV_CHOOSER_DELAY);
                        }
                    } else {
                        GenericAlertDialogBuilder.showErrorWithMessage(SplashActivity.this, strTechnicalErrorMessage, true);
                    }
                }
            }
        });
    }

    /**
     * Called by FcmRegistrationHelper. A DDT call runs first when the DDT device id or key nonce
     * is empty, after which the remembered registration id is sent; otherwise regId is registered
     * directly.
     */
    @Override
    public void onRegistrationSuccessful(String regId, String staleGcmToken) {
        Log.d(TAG, "GCM Registration successful");
        // Saved before any branch so the AppDevice body built in registerAppDevice includes it.
        this.staleGcmToken = staleGcmToken;
        if (!TextUtils.isEmpty(regId)) {
            DdtManager ddtManager;
            // If either value is empty, a fresh DDT call runs before registration.
            if (TextUtils.isEmpty(RememberedData.getDdtDeviceId()) || TextUtils.isEmpty(RememberedData.getKeyNonce())) {
                ddtManager = new DdtManager();
                ddtManager.doDdtCall(this, new DdtManager.DdtListener() {
                    @Override
                    public void onComplete() {
                        // Sends the id stored in RememberedData, not the regId parameter.
                        registerAppDevice(RememberedData.getGcmRegistrationId());
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        if (toShowAlertPromptOnFailure.getAndSet(false)) {
                            GenericAlertDialogBuilder.showErrorWithMessage(SplashActivity.this, strTechnicalErrorMessage, true);

                            if (Utility.isTestMode()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EnvironmentSelector.getInstance().start(SplashActivity.this);
                                    }
                                }, ENV_CHOOSER_DELAY);
                            }

                        }
                    }
                });
            } else {
                registerAppDevice(regId);
            }
        } else {
            //No registration id available, so do the DDT call
            DdtManager ddtManager = new DdtManager();
            // An empty regId still goes through DDT and registration, using whatever id
            // RememberedData holds.
            ddtManager.doDdtCall(this, new DdtManager.DdtListener() {
                @Override
                public void onComplete() {
                    registerAppDevice(RememberedData.getGcmRegistrationId());
                }

                @Override
                public void onFailure(RetrofitError error) {
                    if (toShowAlertPromptOnFailure.getAndSet(false)) {
                        GenericAlertDialogBuilder.showErrorWithMessage(SplashActivity.this, strTechnicalErrorMessage, true);

                        if (Utility.isTestMode()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EnvironmentSelector.getInstance().start(SplashActivity.this);
                                }
                            }, ENV_CHOOSER_DELAY);
                        }

                    }
                }
            });
        }
    }

    /**
     * Retry trace: failures arrive with the counter at 0, 1 and 2, and each one retries and
     * increments it. The fourth failure, with the counter at 3, takes the fallback.
     */
    @Override
    public void onRegistrationUnsuccessful(String regId) {
        if (mCountRetryGcmRegister < MAX_RETRY_GCM_REGISTER_COUNT) {
            Log.d(TAG, "GCM registration unsuccessful, retrying attempt - " + mCountRetryGcmRegister);
            // Each retry reuses the listener set in onResume, so its result comes back to this
            // method or to onRegistrationSuccessful.
            FcmRegistrationHelper.registerDevice(SplashActivity.this);
            mCountRetryGcmRegister++;
        } else {
            Log.d(TAG, "GCM Registration unsuccessful");
            // A non-empty id from the failed registration is still used and follows the same
            // DDT-or-register choice as onRegistrationSuccessful.
            if (!TextUtils.isEmpty(regId)) {
                if (TextUtils.isEmpty(RememberedData.getDdtDeviceId()) || TextUtils.isEmpty(RememberedData.getKeyNonce())) {
                    DdtManager ddtManager = new DdtManager();
                    ddtManager.doDdtCall(this, new DdtManager.DdtListener() {
                        @Override
                        public void onComplete() {
                            registerAppDevice(RememberedData.getGcmRegistrationId());
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            if (toShowAlertPromptOnFailure.getAndSet(false)) {
                                GenericAlertDialogBuilder.showErrorWithMessage(SplashActivity.this, strTechnicalErrorMessage, true);

                                if (Utility.isTestMode()) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            EnvironmentSelector.getInstance().start(SplashActivity.this);
                                        }
                                    }, ENV_CHOOSER_DELAY);
                                }

                            }
                        }
                    });
                } else {
                    registerAppDevice(regId);
                }
            } else {
                // With no id at all, the launch stops with the Play services connection error.
                GenericAlertDialogBuilder.showErrorWithMessage(SplashActivity.this, strErrorConnectingPlayServices, true);
            }
        }


    }

    @Override
    public String getScreenName() {
        // Analytics screen name taken from ScreenName for the splash screen.
        return ScreenName.SPLASH_SCREEN.getGaScreenName();
    }

    /**
     * Parses the custom_features string resource as an object holding a custom_features array.
     * Each item has featureCD, a featureDisplayName object mapping locale to name and an optional
     * featureURL object mapping locale to URL. The result is keyed by feature code.
     */
    final HashMap<String, CustomFeatureMetaData> parseCustomFeatures() {
        HashMap<String, CustomFeatureMetaData> customFeatureMetaDataMap = new HashMap<>();
        try {
            String jsonStr = getString(R.string.custom_features);
            JSONObject jsonObject = new JSONObject(jsonStr);

            JSONArray features = jsonObject.getJSONArray("custom_features");
            for (int i = 0; i < features.length(); i++) {
                // A non-object item makes this cast throw, which like any parse error ends the
                // loop and keeps the features added before it.
                JSONObject featureJson = (JSONObject) features.get(i);

                CustomFeatureMetaData customFeatureMetaData = new CustomFeatureMetaData();

                customFeatureMetaData.setFeatureCode(featureJson.getString("featureCD"));

                JSONObject featureNameMapJson = featureJson.getJSONObject("featureDisplayName");
                HashMap<String, String> featureNameMap = new HashMap<>();
                Iterator<String> localeKeys = featureNameMapJson.keys();
                while (localeKeys.hasNext()) {
                    String localeKey = localeKeys.next();
                    // Display names are kept per locale key exactly as they appear in the JSON.
                    featureNameMap.put(localeKey, featureNameMapJson.getString(localeKey));
                }
                customFeatureMetaData.setFeatureNameMap(featureNameMap);

                HashMap<String, String> featureUrlMap = new HashMap<>();
                // Features without featureURL never get a URL map set, so that part of their
                // metadata keeps whatever CustomFeatureMetaData starts with.
                if (featureJson.has("featureURL")) {
                    JSONObject featureUrlJson = featureJson.getJSONObject("featureURL");
                    localeKeys = featureUrlJson.keys();

                    while (localeKeys.hasNext()) {
                        String localeKey = localeKeys.next();
                        featureUrlMap.put(localeKey, featureUrlJson.getString(localeKey));
                    }
                    customFeatureMetaData.setFeatureURLMap(featureUrlMap);
                }

                // A repeated feature code replaces the earlier entry.
                customFeatureMetaDataMap.put(customFeatureMetaData.getFeatureCode(), customFeatureMetaData);
            }
        } catch (Exception e) {
            // Errors are only printed; the returned map holds the features parsed before the
            // failure and may be empty.
            e.printStackTrace();
        }
        return customFeatureMetaDataMap;
    }

    /**
     * Starts a new thread on every call and returns at once; the SDK is given VmcpApplication's
     * context rather than this activity.
     */
    public void initializeVtsSdk() {
        Thread listenerThread = new Thread(new Runnable() {

            public void run() {
                VtsInvokeController.getInstance().initVtsSdk(VmcpApplication.getContext());
            }
        });
        listenerThread.start();
    }


}
