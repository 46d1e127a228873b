/*
 * Runs partner single sign-on: it opens the partner's sign-in page in a Chrome custom tab, then
 * handles the view intent that brings the result back. onCreate and onNewIntent pass each incoming
 * intent to handleSsoIntent. Its return value sets mShouldShowTabs, and onResume launches the tab
 * only while that flag is true. A returned error sends the user back to PartnerLandingActivity and
 * records analytics. A returned id token is exchanged through PartnerLoginManager and, on success,
 * handed to PostLoginFlow. onStart and onStop bind and unbind the custom tab service around the
 * visible period.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ApiDetails;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.logevents.LogEventRequest;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.CustomTabsHelper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.controller.PartnerLoginManager;
import com.pelvinex.android.vmcp.rest.controller.PostLoginFlow;
import com.pelvinex.android.vmcp.rest.controller.PostLoginFlowController;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.signin.PartnerSignInApiError;
import com.pelvinex.android.vmcp.utils.LogEventHelper;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import retrofit.RetrofitError;

/**
 * This class will Load partner sign in page using ChromeTab.
 */

public class PartnerSignInActivity extends BaseActivity {
    /**
     * Global constants
     */
    final static String TAG = PartnerSignInActivity.class.getSimpleName();
    /**
     * Extras stored under "extras_trust_response" in the starting intent; onResume hands them to
     * PartnerLoginManager when it launches the custom tab.
     */
    private Bundle mPartnerLoginBundle;
    /**
     * Created in onCreate, so it already exists when onStart binds the service; onStop unbinds it.
     */
    private CustomTabsHelper mCustomTabsHelper;
    /**
     * True while the sign-in tab still needs launching. It becomes false after a successful
     * launch, or after an incoming intent has started the id token exchange.
     */
    private boolean mShouldShowTabs = true;
    @BindView(R.id.pbLoadingIndicator)
    ProgressBar pbLoadingIndicator;
    /**
     * Shown as a critical message when PartnerSignInApiError says the returned error needs the GSM
     * message.
     */
    @BindString(R.string.technical_error_message_partner)
    String strTechnicalErrorMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");
        setContentView(R.layout.activity_partner_sign_in);
        // Binding must follow setContentView, or pbLoadingIndicator cannot be found in the layout
        // and binding throws.
        ButterKnife.bind(this);
        configureToolbarWithBackButton(getScreenName());
        // Records in the tag manager data layer, as the string "true" or "false", whether a
        // username is remembered from an earlier sign-in.
        String strRememberMe;
        if (!TextUtils.isEmpty(RememberedData.getLastLoggedUsername())) {
            strRememberMe = Boolean.toString(true);
        } else {
            strRememberMe = Boolean.toString(false);
        }
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.REMEMBER_ME_ON_LOAD.getName(), strRememberMe);
        mCustomTabsHelper = new CustomTabsHelper();
        // If the launching intent already carries a partner redirect with an id token,
        // handleSsoIntent returns true and the tab is not opened.
        mShouldShowTabs = !handleSsoIntent(getIntent());
        mPartnerLoginBundle = getIntent().getBundleExtra("extras_trust_response");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both conditions must hold before the tap event is recorded. Clearing the flag stops
        // later resumes, such as returning from the tab, from reopening the sign-in page.
        if (mShouldShowTabs &&
                PartnerLoginManager.launchChromeCustomTabs(this, mPartnerLoginBundle)) {
            TagManagerHelper.pushButtonTapEvent(TagManagerHelper.createButtonTapEvent(GTM.Button.SIGN_IN, true, getScreenName())
                    .signInType(GTM.SignInType.SSO));
            mShouldShowTabs = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A partner redirect delivered to the running instance is handled here. If it starts the
        // token exchange, the next onResume does not reopen the tab.
        mShouldShowTabs = !handleSsoIntent(intent);
    }

    /**
     * Parses the partner redirect URI from its query parameters: error, errorDesc, errorUri,
     * idToken, userInfo and username. Returns true only when an idToken was present and the
     * exchange call was started. Error redirects, a missing token and non-view intents all return
     * false.
     */
    private boolean handleSsoIntent(Intent intent) {
        if (intent == null || intent.getAction() == Intent.ACTION_VIEW) {
            Uri uri = intent.getData();
            TagManagerHelper.pushButtonTapEvent(TagManagerHelper.createButtonTapEvent(GTM.Button.SIGN_IN, true, getScreenName()).signInType(GTM.SignInType.SSO));
            // A non-empty "error" parameter takes the failure branch even if the URI also carries
            // a token.
            String error = uri.getQueryParameter("error");
            if (!TextUtils.isEmpty(error)) {
                Log.d(TAG, "Partner Error - " + error);
                String desc = intent.getData().getQueryParameter("errorDesc");
                if (!TextUtils.isEmpty(desc)) {
                    Log.d(TAG, desc);
                }
                // errorUri becomes the API_URL data layer dimension and the URL in the failure
                // analytics event.
                String authenticationUrl = intent.getData().getQueryParameter("errorUri");
                if (!TextUtils.isEmpty(authenticationUrl)) {
                    Log.d(TAG, authenticationUrl);
                    TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.API_URL.getName(), authenticationUrl);
                }
                //Shows GSM message if the error calls for it, then returns to the partner landing screen
                final PartnerSignInApiError partnerSignInApiError=new PartnerSignInApiError();
                // Both branches log the failure, send the analytics and tag-manager error events,
                // and restart PartnerLandingActivity. Only the GSM branch first queues the
                // technical error message as critical.
                if (partnerSignInApiError.shouldShowGsmErrorMessage(error)) {
                    MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(strTechnicalErrorMessage, MessageDisplayUtil.MessageType.CRITICAL, false));
                    Log.v(TAG, "Authentication request failed with error showing GSM:" + error + " description :" + desc);
                    sendAuthFailureEvent(authenticationUrl, error, desc);
                    TagManagerHelper.pushErrorEvent(GTM.ErrorType.API, error, error, desc);
                    Intent landingIntent = new Intent(this, PartnerLandingActivity.class);
                    landingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(landingIntent);
                    // Finishing this screen keeps the back button from returning to the failed
                    // sign-in.
                    finish();
                } else {
                    Log.v(TAG, "Authentication request failed with error :" + error + " description :" + desc);
                    TagManagerHelper.pushErrorEvent(GTM.ErrorType.API, error, error, desc);
                    sendAuthFailureEvent(authenticationUrl, error, desc);
                    Intent landingIntent = new Intent(this, PartnerLandingActivity.class);
                    landingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(landingIntent);
                    finish();
                }
            } else {
                String partnerAuthToken = uri.getQueryParameter("idToken");
                String partnerExUserId = uri.getQueryParameter("userInfo");
                String ssoEndUsername = uri.getQueryParameter("username");
                Log.d(TAG, "> for username - " + ssoEndUsername);
                // The username is remembered before the token check, so it is kept even when no
                // token arrives.
                if (!TextUtils.isEmpty(ssoEndUsername)) {
                    //Set remembered username
                    RememberedData.setRememberedUsername(ssoEndUsername);
                    userOwnedData.setUserName(ssoEndUsername);
                }
                if (!TextUtils.isEmpty(partnerAuthToken)) {
                    // Sends the partner id token and the userInfo value for exchange; the result
                    // arrives later through this callback.
                    PartnerLoginManager.doExchangeIdTokenCall(
                            partnerAuthToken, partnerExUserId,
                            new PartnerLoginManager.PartnerLoginCallback() {
                                @Override
                                public void onSuccess(Bundle extras) {
                                    OAuthDetails oAuthDetails = extras.getParcelable("PARCELABLE_OAUTH_DETAILS");
                                    // Records the user flow as "new" or "existing", based on
                                    // PartnerLoginManager.isFirstTimeUser.
                                    TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.USER_FLOW.getName(), PartnerLoginManager.isFirstTimeUser(oAuthDetails)?"new":"existing");
                                    if (oAuthDetails != null) {
                                        // An existing user whose OAuth details carry an invalid
                                        // user GUID is reported through APIErrorHandler as a
                                        // generic unexpected RetrofitError, and the login stops
                                        // there.
                                        if (!PartnerLoginManager.isFirstTimeUser(oAuthDetails) && !oAuthDetails.isUserGuidValid()) {
                                            TagManagerHelper.pushErrorEvent(GTM.ErrorType.API, "Invalid state", "Invalid state", "Invalid UserId from SSO Partner for existing user");
                                            APIErrorHandler.handleError(PartnerSignInActivity.this, new PartnerSignInApiError(),
                                                    RetrofitError.unexpectedError("", new Exception()), false);
                                            return;
                                        }

                                        LogEventHelper.logLogins(LogEventRequest.EventType.LOGIN_SSO.value());

                                        // The completion action checks isActivityActive before
                                        // hiding the progress bar, because the post-login flow can
                                        // finish after this screen is gone.
                                        signInSuccess(oAuthDetails, new PostLoginFlow.PostLoginAction() {
                                            @Override
                                            public void execute(Bundle data) {
                                                if (isActivityActive(PartnerSignInActivity.this)) {
                                                    pbLoadingIndicator.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError(Bundle extras) {
                                    pbLoadingIndicator.setVisibility(View.GONE);
                                    RetrofitError error = (RetrofitError) extras.getSerializable("KEY_ERROR");
                                    if (error != null) {
                                        Log.d(TAG, "retrofitError kind: " + error.getKind());
                                        if (error.getResponse() != null) {
                                            Log.d(TAG, "Exchange Id token Failure - response code: " + error.getResponse().getStatus() + " reason: " + error.getResponse().getReason());
                                            ErrorDetailWrapper errorDetail = ErrorDetailWrapper.getErrorDetails(error);//parse error
                                            // A missing error body gives empty strings, and a null
                                            // error field becomes empty too, so the device id
                                            // check never receives a null action.
                                            String errorAction = errorDetail == null ? "" : errorDetail.getError();
                                            Log.d(TAG, "errorDetail: " + errorAction);
                                            String errorDesc = errorDetail == null ? "" : errorDetail.getErrorDescription();
                                            if (errorAction == null) {
                                                errorAction = "";
                                            }
                                            Log.d(TAG, "errorDesc: " + errorDesc);
                                            // An invalid dynamic device id goes to the
                                            // OAuth-failed handling with SIGN_IN_OAUTH_FAILED.
                                            // Every other failure goes to APIErrorHandler with
                                            // PartnerSignInApiError, including those with no HTTP
                                            // response.
                                            if (RetrofitUtils.isInvalidDynamicDeviceId(error, errorAction)) {
                                                Log.e(TAG, "onFailure :: Failed because of invalid grant");
                                                RetrofitUtils.handleOAuthFailed(PartnerSignInActivity.this, SignInLandingEventType.SIGN_IN_OAUTH_FAILED);
                                            } else {
                                                APIErrorHandler.handleError(PartnerSignInActivity.this, new PartnerSignInApiError(), error, false);
                                            }
                                        } else {
                                            APIErrorHandler.handleError(PartnerSignInActivity.this, new PartnerSignInApiError(), error, false);
                                        }
                                    } else {
                                        // The extras carried no error, so a generic unexpected
                                        // RetrofitError is reported to make sure the user still
                                        // sees a failure.
                                        APIErrorHandler.handleError(PartnerSignInActivity.this, new PartnerSignInApiError(),
                                                RetrofitError.unexpectedError("", new Exception()), false);
                                    }
                                }
                            });
                    // Returning true clears mShouldShowTabs in the caller, so the tab is not
                    // launched while the exchange is running.
                    return true;
                } else {
                    // Neither an error nor an id token came back, so this is treated as a failed
                    // OAuth sign-in.
                    Log.d(TAG, "Didn't receive id token");
                    TagManagerHelper.pushErrorEvent(GTM.ErrorType.API, error, error, "Identity token not received from SSO Partner");
                    RetrofitUtils.handleOAuthFailed(PartnerSignInActivity.this, SignInLandingEventType.SIGN_IN_OAUTH_FAILED);
                }
            }
        } else {
            Log.d(TAG, "handleSsoIntent> No the view intent");
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        mCustomTabsHelper.bindCustomTabService(this);

    }

    @Override
    public void onStop() {
        // Unbinds before super.onStop, in the reverse order of onStart, which binds after
        // super.onStart.
        mCustomTabsHelper.unbindCustomTabService(this);
        super.onStop();
    }

    @Override
    public String getScreenName() {
        return ScreenName.PARTNER_SIGN_IN.getGaScreenName();
    }

    /**
     * Registers a PostLoginFlowController for this activity as PostLoginFlow's listener before
     * starting the flow, so that the flow runs with this screen's controller. postLoginAction runs
     * when the flow completes.
     */
    public void signInSuccess(OAuthDetails oAuthDetails, PostLoginFlow.PostLoginAction postLoginAction) {
        PostLoginFlow.setListener(new PostLoginFlowController(this));
        PostLoginFlow.handlePostLogin(oAuthDetails, postLoginAction);
    }

    /**
     * Sends an API error analytics event under this screen's analytics name. It carries the
     * errorUri, the error code, a fixed "UNDEFINED" field, the description and an ERROR result.
     */
    private void sendAuthFailureEvent(String authenticationUrl, String errorCode, String errorDescription) {
        Log.v(TAG, "Sending Analytics Event Partner Authentication Failure with error :" + errorCode);
        ApiDetails apiDetails = new ApiDetails(authenticationUrl, errorCode, "UNDEFINED", errorDescription, ApiDetails.ApiResult.ERROR);
        AnalyticsEventsManager.sendApiEvent(ScreenName.getGaScreenName(getScreenName()).getGaScreenName(), apiDetails);
    }
}
