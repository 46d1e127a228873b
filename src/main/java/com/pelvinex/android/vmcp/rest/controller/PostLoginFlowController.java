/*
 * Picks the screen to open after sign-in, based on which listener method the login flow calls. For
 * a fully logged-in user it updates the rating-prompt counters and the token timing, starts the
 * token lifecycle service and saves the refresh token. It then runs three asynchronous Retrofit
 * calls in a fixed order: a secure user fetch, a device-user registration post and a card fetch.
 * Each stage passes its result to the next through a Guava Function, and the last stage opens a
 * new activity. The other listener methods send the user to contact verification, step-up contact
 * selection or pending terms. Every navigation path here calls finish on the held Activity, and
 * state is shared through the VmcpAppData singleton and RememberedData storage.
 */
package com.pelvinex.android.vmcp.rest.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ApiDetails;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.TokenLifecycleHandler;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.rest.model.mobileservices.AppDeviceUserRequest;
import com.pelvinex.android.common.rest.model.vctc.controls.TransactionControlDetails;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.view.EnrollmentOptionsActivity;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.activities.PendingTermsAndConditionsActivity;
import com.pelvinex.android.vmcp.activities.SelectContactModeActivity;
import com.pelvinex.android.vmcp.activities.VerifyContactActivity;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.interfaces.ProvisionDetailsCallback;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.services.TokenLifecycleService;
import com.pelvinex.android.vmcp.utils.TokenSchedulingUtil;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the PostLoginFlow callback to initiate the next action after
 * a successful login.
 */
public class PostLoginFlowController implements PostLoginFlow.HandlePostLoginFlowListener {

    static final String TAG = PostLoginFlowController.class.getSimpleName();
    /**
     * The Activity this controller navigates from. It is used as the Context for each Intent, it
     * is finished after each navigation, and whether it is a VerifyContactActivity decides the
     * create-account flag passed to AddCardActivity.
     */
    Activity mContext;
    /**
     * The singleton is read once, when the field is initialised, and is used to store the fetched
     * user and to read the partner user-create flag.
     */
    VmcpAppData mAppData = VmcpAppData.getInstance();

    public PostLoginFlowController(Activity context) {
        mContext = context;
    }

    @Override
    public void fullyLoggedInUser(OAuthDetails oauthDetails, final PostLoginFlow.PostLoginAction action) {

        Log.v(TAG, "Fully Logged in User with Oauth Details : " + oauthDetails);

        // Counts this login and refreshes the day counters used by the rating prompt before any
        // network call is made.
        setFlagsforAppRateReview();

        VmcpAppData.getInstance().getUserSessionData().setSessionTimeoutRequired(true);

        // The creation time and the expiry are stored before the service starts on the next lines,
        // so the service can see both values when it computes how long the token has left.
        final TokenLifecycleHandler tokenLifecycleHandler = VmcpAppData.getInstance().getTokenLifecycleHandler();
        tokenLifecycleHandler.setTimeTokenCreated(System.currentTimeMillis());
        tokenLifecycleHandler.setTokenExpiresIn(oauthDetails.getExpiresIn());

        Intent serviceIntent = new Intent(mContext, TokenLifecycleService.class);
        mContext.startService(serviceIntent);

        //set refresh token on final access token creation
        final boolean isConsumer = RememberedData.isConsumer();
        // The refresh token and user guid are only replaced when the response carries a non-empty
        // refresh token and a valid guid; otherwise the values already remembered are left as they
        // are.
        if (!TextUtils.isEmpty(oauthDetails.getRefreshToken(isConsumer)) && oauthDetails.isUserGuidValid()) {

            RememberedData.removeLastLoggedOnUserGuid();
            RememberedData.removeLastLoggedOnUserRefreshToken();
            RememberedData.setLastLoggedOnUserRefreshToken(oauthDetails.getRefreshToken(isConsumer));
            RememberedData.setAppCapableForFingerPrint(true);
            RememberedData.setLastLoggedOnUserGuid(oauthDetails.getUserGuid());
            // This runs after the new guid is stored, so the passcode attempt reset applies to the
            // user just signed in.
            RememberedData.resetPasscodeAttemptsRemainForUser(RememberedData.getLastLoggedOnUser());
        }

        if (FeaturesUtil.isPaymentsSupported()) {
            // Device personalisation uses the application context rather than the Activity and
            // runs alongside the user, device and card chain below; nothing in that chain waits
            // for it.
            VtsInvokeController.getInstance().createAndOnboardDevicePerso(VmcpApplication.getContext());
        }

        // The secure user-details endpoint is used here. fetchUser stores the returned Vuser in
        // the user-owned data before calling back, and only on success, so nothing after this
        // point runs if the user fetch fails.
        fetchUser(true, new Function<Vuser, Boolean>() {
            @Override
            public Boolean apply(Vuser vuser) {

                // Built before the request so the success callback and the failure callback can
                // share it. It receives null on failure, and in both cases it goes on to the card
                // fetch.
                final Function<AppDeviceUserRequest, Boolean> appDeviceFunction = new Function<AppDeviceUserRequest, Boolean>() {

                    @Override
                    public Boolean apply(AppDeviceUserRequest appDeviceUserRequest) {

                        if ((appDeviceUserRequest != null)) {
                            // The device user ID is saved, both persistently and in the session,
                            // only when the response passes its own validity check; an invalid ID
                            // is ignored and the flow continues.
                            if (appDeviceUserRequest.isAppDeviceUserIdValid(appDeviceUserRequest.getAppDeviceUserID())) {
                                //Set app device user id
                                RememberedData.setAppDeviceUserId(appDeviceUserRequest.getAppDeviceUserID());
                                VmcpAppData.getInstance().getUserSessionData().setAppDeviceUserID(appDeviceUserRequest.getAppDeviceUserID());
                            }
                        }

                        //Go to get cards and proceed to Main Menu/Enrollment Options/Add a card as per below logic
                        getCards(new Function<PaymentInstrument[], Boolean>() {
                            @Override
                            public Boolean apply(PaymentInstrument[] paymentInstruments) {

                                //A chance to execute additional logic before proceeding to specific account creation flow.
                                if (action != null) {
                                    // The caller's extra step runs with a null bundle, before any
                                    // screen is chosen and only once the cards have been resolved.
                                    action.execute(null);
                                }

                                // Both null (no payment instruments at all) and an empty array
                                // count as having no funding source.
                                boolean isNonExpiredFundingSourcePresent = (paymentInstruments != null && paymentInstruments.length > 0 ) ? true : false;

                                // The loop stops at the first instrument with an empty panGuid.
                                // For example, with instruments [A with panGuid "x", B with an
                                // empty panGuid], the flag becomes true at index 1.
                                boolean isPartiallyLoaded = false;//Indicates user with paymentInstruments present and one or more have an empty panGuid
                                if (paymentInstruments != null) {
                                    for (int i = 0; i < paymentInstruments.length; i++) {
                                        if (TextUtils.isEmpty(paymentInstruments[i].getPanGuid())) {
                                            isPartiallyLoaded = true;
                                            break;
                                        }
                                    }
                                }

                                Bundle intentData = new Bundle();
                                // A partly loaded set takes priority over the other branches. The
                                // first instrument in the array is passed to AddCardActivity; in
                                // the example above that is A, not B.
                                if (isPartiallyLoaded) {
                                    //Enrollment is false only when Activity is other than VerifyContactActivity and account linking is false
                                    boolean isEnrollment = mContext instanceof VerifyContactActivity || mAppData.getUserSessionData().isPartnerUserCreateFlow();
                                    intentData.putBoolean("KEY_IS_CREATE_ACCNT_FLOW", isEnrollment);
                                    intentData.putParcelable("TEMP_PARTNER_CONSUMER_PAYMENT_INSTRUMENT", paymentInstruments[0]);
                                    startActivityAndFinish(AddCardActivity.class, intentData);
                                } else {

                                    // At least one instrument, each with a panGuid, leads to the
                                    // main menu with an empty bundle.
                                    if (isNonExpiredFundingSourcePresent) {
                                        startActivityAndFinish(MainMenuActivity.class, intentData);
                                    } else {
                                        // No instruments at all. With digital issuance enabled,
                                        // the choice depends on enrollment mode and on the
                                        // consumer flag.
                                        if (FeaturesUtil.isFeatureSupported(AppFeatures.DIGITAL_ISSUANCE)) {
                                            //Enrollment is false only when Activity is other than VerifyContactActivity and account linking is false
                                            boolean isEnrollment = mContext instanceof VerifyContactActivity || mAppData.getUserSessionData().isPartnerUserCreateFlow();
                                            // Enrolling users and non-consumers go to Add Card. A
                                            // consumer who is not enrolling gets the enrollment
                                            // options screen, which is started with no extras.
                                            if (isEnrollment || !RememberedData.isConsumer()) {
                                                intentData.putBoolean("KEY_IS_CREATE_ACCNT_FLOW", isEnrollment);
                                                startActivityAndFinish(AddCardActivity.class, intentData);
                                            } else {
                                                startActivityAndFinish(EnrollmentOptionsActivity.class, null);
                                            }
                                        } else {
                                            // Without digital issuance every user with no cards
                                            // goes to Add Card, and the flag is computed the same
                                            // way as above.
                                            boolean isEnrollment = mContext instanceof VerifyContactActivity || mAppData.getUserSessionData().isPartnerUserCreateFlow();
                                            intentData.putBoolean("KEY_IS_CREATE_ACCNT_FLOW", isEnrollment);//In case of account linking, the Add a Card screen is loaded in 'createAccount' flow mode
                                            startActivityAndFinish(AddCardActivity.class, intentData);
                                        }
                                    }
                                }

                                return true;
                            }
                        });
                        return true;
                    }
                };

                // Registers the GCM registration ID for this device under the stored DDT device
                // ID. The response, when it arrives, goes to appDeviceFunction.
                API.appDeviceService.doPostLoginAppDeviceCall(RememberedData.getDdtDeviceId(),
                        new AppDeviceUserRequest(RememberedData.getGcmRegistrationId()), new Callback<AppDeviceUserRequest>() {
                            @Override
                            public void success(AppDeviceUserRequest appDeviceUserRequest, Response response) {
                                appDeviceFunction.apply(appDeviceUserRequest);
                            }

                            @Override
                            public void failure(RetrofitError error) {

                                // A network-level failure can have no HTTP response, so the status
                                // and reason are null-checked before the analytics event is built.
                                Response errorResponse = error.getResponse();
                                ApiDetails apiDetails = new ApiDetails(error.getUrl(), error.getMessage(),
                                        errorResponse != null ? String.valueOf(errorResponse.getStatus()) : null,
                                        errorResponse != null ? errorResponse.getReason() : null, ApiDetails.ApiResult.ERROR);
                                // The failure is reported as an API error tagged with the sign-in
                                // screen name, and then the flow continues as if no device user ID
                                // came back.
                                AnalyticsEventsManager.sendApiEvent(ScreenName.getGaScreenName(ScreenName.SIGN_IN.getGaScreenName()).getGaScreenName(), apiDetails);

                                //Even if this call fails we let the user off to Add card flow or MainMenu as the case may be.
                                appDeviceFunction.apply(null);

                            }
                        });
                return true;
            }
        });


    }

    /**
     * Updates the counters read by the app rating prompt. For example, a stored login count of 4
     * becomes 5. When the app version has changed since the last stored version, the prompt flags
     * are cleared and the current version is saved, so the prompt state starts fresh for each
     * upgrade.
     */
    public void setFlagsforAppRateReview() {
        int totalNumberofTimesLoggedIn = RememberedData.getNumberofTimesUserLoggedin() + 1;
        RememberedData.setNumberofTimesUserLoggedin(totalNumberofTimesLoggedIn);

        if (Utility.isAppversionUpgraded(RememberedData.getAppVersion())) {
            //Reset all flags of AppRateReview
            clearAppRateReviewFlags();
            RememberedData.setAppVersion(Utility.getAppVersionName());
        }

        //Check whether user has been already declined to remind him later, and if so starts counting for days when he has been reminded.
        if (RememberedData.isRemindMeLater()) {
            // Remind-me-later days are worked out again on each login from the stored start time,
            // and only while the remind-me-later flag is set.
            long remindMeLaterStartTime = RememberedData.getRemindMeLaterStartTime();
            int remindMeLaterDays = Utility.computeElapsedDays(remindMeLaterStartTime);
            RememberedData.setRemindMeLaterDays(remindMeLaterDays);
        }

        long firstLoggedInTime = RememberedData.getFirstLoggedInTime();
        // Zero means no first login time has been stored yet. On that first login only the time is
        // saved, and the registered-days count is not updated until a later login.
        if(firstLoggedInTime == 0 )
            //Set Time here for the first time a user logs in.
            RememberedData.setFirstLoggedInTime(System.currentTimeMillis());
        else {
            //Set the Elapsed number of Days since the user has logged in the first time.
            int numberOfDaysUserHasBeenRegistered = Utility.computeElapsedDays(firstLoggedInTime);
            RememberedData.setNumberofDaysUserRegistered(numberOfDaysUserHasBeenRegistered);
        }
    }

    /**
     * Clears only the shown, remind-me-later and start-time flags. The login count and the first
     * login time are kept.
     */
    public void clearAppRateReviewFlags() {
        RememberedData.removeIsAppRateReviewAlreadyShown();
        RememberedData.removeIsRemindMeLater();
        RememberedData.removeRemindMeLaterStartTime();
    }

    /**
     * Uses the non-secure user-details call, then opens contact verification with the user's
     * primary contact and finishes the current screen. Nothing opens if the fetch fails.
     */
    @Override
    public void verifyUserIdentityFlow() {
        fetchUser(false, new Function<Vuser, Boolean>() {
            @Override
            public Boolean apply(Vuser vuser) {
                Intent intent = new Intent(mContext, VerifyContactActivity.class);
                intent.putExtra("KEY_CONTACT", vuser.getPrimaryContact());
                mContext.startActivity(intent);
                mContext.finish();
                return true;
            }
        });
    }

    /**
     * If the caller supplies an action, the step-up is handed to it with a bundle marking
     * fingerprint step-up, and no request is made. Otherwise the user is fetched for the STEPUP
     * use case and contact mode selection opens.
     */
    @Override
    public void challengeUserFlow(PostLoginFlow.PostLoginAction action) {
        if (action != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRAS_FPA_STEPPED_UP", true);
            action.execute(bundle);
        } else {
            final Function<Vuser, Boolean> selectContactFunction = new Function<Vuser, Boolean>() {
                @Override
                public Boolean apply(Vuser vuser) {
                    Intent intent = new Intent(mContext, SelectContactModeActivity.class);
                    mContext.startActivity(intent);
                    mContext.finish();
                    return true;
                }
            };

            // The success handling below matches fetchUser's callback, but it calls the use-case
            // endpoint, which fetchUser does not cover.
            API.appService.getUserDetailsForUseCase("STEPUP", new Callback<Map<String, Vuser>>() {
                @Override
                public void success(Map<String, Vuser> responseMapObject, Response response) {

                    // A null body is logged as an invalid server response and wrapped as an HTTP
                    // RetrofitError, so the shared error handler deals with it like any other
                    // failed call.
                    if (responseMapObject != null) {
                        Vuser vuser = responseMapObject.get("vuser");
                        mAppData.getUserOwnedData().setUser(vuser);

                        selectContactFunction.apply(vuser);
                    } else {
                        CalLoggingManager.reportInvalidServerResponse("Missing user map",
                                "GET /users/id");
                        APIErrorHandler.handleError(mContext, new DefaultApiError(),
                                RetrofitError.httpError(response.getUrl(), response, null, null), false);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    APIErrorHandler.handleError(mContext, new DefaultApiError(), error, false);
                }
            });
        }
    }

    @Override
    public void acceptPendingTermsAndConditions() {
        // Hands control to the pending terms screen and closes the current one; no user data is
        // fetched first.
        Intent intent = new Intent(mContext, PendingTermsAndConditionsActivity.class);
        mContext.startActivity(intent);
        mContext.finish();
    }

    /**
     * Retrieves the vuser information for the logged on user
     *
     * @param secure   If true, uses the secure method of retrieving user data,
     *                 otherwise the regular user details call.
     * @param function The function to execute once the user is retrieved; on
     *                 failure the error is handled instead.
     */
    private void fetchUser(boolean secure, final Function<Vuser, Boolean> function) {
        // One callback serves both endpoints, so the secure and the regular fetch handle results
        // and errors the same way.
        Callback<Map<String, Vuser>> callback = new Callback<Map<String, Vuser>>() {
            @Override
            public void success(Map<String, Vuser> responseMapObject, Response response) {
                if (responseMapObject != null) {
                    Vuser vuser = responseMapObject.get("vuser");
                    // The user is stored before the function runs, so code started by the function
                    // can read it from the app data. The stored value may be null if the map has
                    // no vuser entry.
                    mAppData.getUserOwnedData().setUser(vuser);

                    function.apply(vuser);
                } else {
                    CalLoggingManager.reportInvalidServerResponse("Missing user map",
                            "GET /users/id");
                    APIErrorHandler.handleError(mContext, new DefaultApiError(),
                            RetrofitError.httpError(response.getUrl(), response, null, null), false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                APIErrorHandler.handleError(mContext, new DefaultApiError(), error, false);
            }
        };

        if (secure) {
            API.appService.getUserDetailSecure(callback);
        } else {
            API.appService.getUserDetails(callback);
        }
    }

    /**
     * Loads the user's payment instruments and passes them to the function. With payments enabled
     * it first waits until provision details have been answered for each distinct panGuid. API
     * failures go to the error handler and never reach the function.
     */
    protected void getCards(final Function<PaymentInstrument[], Boolean> function) {
        GetPaymentInstrumentsManager cardMgr = new GetPaymentInstrumentsManager();
        cardMgr.getPaymentInstruments(new GetPaymentInstrumentsManager.PaymentInstrumentsCallbackListener() {
            @Override
            public void onSuccess(final PaymentInstrument... cards) {

                //load card control status for cards supporting it.
                for (final PaymentInstrument instrument : cards) {

                    // Card control status is requested for each card that supports the feature.
                    // The result is only logged, and the function does not wait for it.
                    if (FeaturesUtil.isCardFeatureSupported(instrument.panGuid, AppFeatures.VCTC)) {

                        AdvancedCardControlsManager.getGlobalControlStatus(instrument.panGuid, new AdvancedCardControlsManager.GetGlobalControlStatusListener() {

                            @Override
                            public void onSuccess(TransactionControlDetails transactionControlDetails) {
                                Log.d(TAG, "Card Control Details loaded successfully for " + instrument.panGuid);
                            }

                            @Override
                            public void onFailure(RetrofitError error) {
                                Log.d(TAG, "Card controls not-enrolled/failed to load for" + instrument.panGuid);
                            }
                        });
                    }

                }

                if (FeaturesUtil.isPaymentsSupported()) {

                    // The replenishment job is scheduled only when it is not already on, so
                    // logging in again does not add a second schedule.
                    if (!TokenSchedulingUtil.isTokenReplenishmentSchedulerOn(VmcpApplication.getContext())) {
                        Log.d(TAG, "Scheduling Token Replenishment Jobs.");
                        TokenSchedulingUtil.scheduleTokenReplenishJob(VmcpApplication.getContext());
                    }

                    if (VtsInvokeController.getInstance().isDefaultPaymentCardSet()) {
                        String alwaysOnCard = RememberedData.getDefaultAlwaysOnCard();
                        // If the stored default card is not among the cards of the user who just
                        // logged in, default payment is turned off.
                        if (VmcpAppData.getInstance().getUserOwnedData().getCard(alwaysOnCard) == null) {
                            Log.d(TAG, "Disabling Always On for a different user login.");
                            VtsInvokeController.getInstance().disableDefaultPayment();
                        }
                    }

                    // Tracks provision lookups per panGuid: false means still pending and true
                    // means answered. For example, with cards A, A and B, the repeated A is
                    // skipped, so two requests go out. After A answers, B is still false and
                    // nothing happens; when B answers, no entry is false and the function runs
                    // once with all three cards.
                    final SimpleArrayMap<String, Boolean> map = new SimpleArrayMap<>();
                    for (final PaymentInstrument instrument : cards) {
                        //set hashmap pan guid status to false
                        final String panGUID = instrument.getPanGuid();
                        // Duplicate panGuids share one request and one map entry.
                        if (map.containsKey(panGUID)) {
                            continue;
                        }
                        map.put(panGUID, false);
                        VtsInvokeController.getInstance().invokeGetProvisionDetails(mContext, panGUID, new ProvisionDetailsCallback() {
                            @Override
                            public void onProvisionDetailsValid(String vProvisionedTokenId) {
                                Log.d(TAG, "onProvisionDetailsValid for panGuid " + panGUID);
                                map.put(panGUID, true);
                                boolean success = true;
                                for (PaymentInstrument inst : cards) {
                                    if (Boolean.FALSE.equals(map.get(inst.getPanGuid()))) {
                                        //not fetched yet so break
                                        success = false;
                                        break;
                                    }
                                }
                                if (success) {
                                    function.apply(cards);
                                }
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                Log.d(TAG, "Provision Details Failure for panGuid " + panGUID);
                                // A failed lookup also counts as answered, so one failing card
                                // does not stop navigation; the failure is only logged.
                                map.put(panGUID, true);
                                boolean success = true;
                                for (PaymentInstrument inst : cards) {
                                    if (Boolean.FALSE.equals(map.get(inst.getPanGuid()))) {
                                        //not fetched yet so break
                                        success = false;
                                        break;
                                    }
                                }
                                if (success) {
                                    function.apply(cards);
                                }
                            }
                        }, true);
                    }

                } else {
                    // Without payments support the cards are passed on at once, with no
                    // provisioning wait.
                    function.apply(cards);
                }
            }

            @Override
            public void onNoPaymentInstruments(Response response) {
                // The null value is read by the post-login routing as having no funding source.
                function.apply(null);
            }

            @Override
            public void onFailure(RetrofitError error) {
                // The function is not called here, so the post-login navigation stops at the error
                // handler.
                APIErrorHandler.handleError(mContext, new DefaultApiError(), error, false);
            }

            @Override
            public void onSuccessForPartnerConsumer(PaymentInstrument... paymentInstruments) {
                // Partner-consumer instruments skip card controls and provisioning. They are
                // passed straight through, and the routing code then checks them for an empty
                // panGuid.
                function.apply(paymentInstruments);

            }

            @Override
            public void onFailureForPartnerConsumer(PaymentInstrument... paymentInstruments) {
                // The failure case also passes its instruments on, so a partner consumer still
                // moves to the next screen.
                function.apply(paymentInstruments);
            }

        });
    }

    /**
     * Starts the provided activity with the given data and finishes the current activity
     *
     * @param cls      The activity class to start
     * @param bundle   Data to place in the intent extra
     */
    private void startActivityAndFinish(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        // With SINGLE_TOP, an instance of the target that is already at the top of the task
        // receives the intent instead of a new copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A null bundle is allowed, and the intent then carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
        // The current screen is always closed after launching, so back does not return to the
        // sign-in flow.
        mContext.finish();
    }
}
