/*
 * Drives partner sign-in from the landing screen along two paths. The primary button runs an
 * enrollment sign-in: it establishes trust with an API key and the remembered username, then opens
 * either the offline sign-in activity or Chrome Custom Tabs. The fingerprint path chains three
 * asynchronous calls: establish trust with the last user's refresh token, authorize with the trust
 * response, then exchange the returned id token for OAuth details, which are handed to the
 * post-login flow. Both paths share UI state (the button's loading state, the fingerprint icon's
 * enabled flag, options menu visibility and, for fingerprint, touch listeners), which is locked
 * when a request starts and restored in the callbacks. Failures go to APIErrorHandler with a
 * SignInApiError, or to device re-registration when RetrofitUtils reports an invalid dynamic
 * device id.
 */
package com.pelvinex.android.vmcp.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.environment.EnvironmentSelector;
import com.pelvinex.android.common.rest.model.applicationlaunch.TrustResponse;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.logevents.LogEventRequest;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.rest.model.sso.AuthorizeResponse;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.controller.OfflinePartnerLoginManager;
import com.pelvinex.android.vmcp.rest.controller.PartnerLoginManager;
import com.pelvinex.android.vmcp.rest.controller.PostLoginFlow;
import com.pelvinex.android.vmcp.rest.controller.PostLoginFlowController;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.signin.PartnerSignInApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.signin.SignInApiError;
import com.pelvinex.android.vmcp.utils.LogEventHelper;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.views.ProgressButton;

import retrofit.RetrofitError;

public class PartnerLandingActivity extends BaseLandingActivity {
    static final String TAG = PartnerLandingActivity.class.getSimpleName();

    /**
     * Holder of the inflated SSO sign-in layout; setScrollViewVisibility shows or hides it.
     */
    @BindView(R.id.svSsoSignInView)
    ScrollView svSsoSignInView;
    /**
     * Shows a loading state while a sign-in request is pending, and is also the view returned by
     * getViewToExpandTo.
     */
    @BindView(R.id.btPrimaryAction)
    ProgressButton btPrimaryAction;
    /**
     * Disabled when either sign-in path starts a request and re-enabled when that request's
     * callbacks end.
     */
    @BindView(R.id.ivFingerprintIcon)
    ImageView ivFingerprintIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // A non-empty "apikey" intent extra overrides the issuer config key. With no extra, the
        // config is left unchanged, and startEnrollSignIn falls back to the remembered key if the
        // config key is empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("apikey"))) {
            appData.getIssuerConfig().setApiKey(getIntent().getStringExtra("apikey"));
        }
    }

    @OnClick(R.id.btPrimaryAction)
    public void handleSignInClicked() {
        // Hides the options menu for the duration of the request. invalidateOptionsMenu is needed
        // for the change to show, and only the error path of startEnrollSignIn shows the menu
        // again.
        setShowOptionsMenu(false);
        invalidateOptionsMenu();
        startEnrollSignIn();
    }

    @OnClick(R.id.llIssuerLogo)
    void launchEnvChange() {
        // The environment selector is reachable only in test mode; otherwise a tap on the issuer
        // logo does nothing.
        if (Utility.isTestMode()) {
            EnvironmentSelector.getInstance().start(this);
        }
    }

    /**
     * Requests trust for enrollment and, on success, moves the user to the next sign-in screen,
     * choosing the offline activity or Chrome Custom Tabs by offline mode. It is also reused by
     * the fingerprint path when an authorize error calls for a full login.
     */
    final void startEnrollSignIn() {
        btPrimaryAction.setLoadingState(true);
        ivFingerprintIcon.setEnabled(false);
        String userName = RememberedData.getRememberedUsername();
        if (TextUtils.isEmpty(userName)) {
            //If there is no username saved then send a null value to portal
            userName = null;
        }
        String apiKey;
        //Use the configured API key, falling back to the remembered one
        if (TextUtils.isEmpty(appData.getIssuerConfig().getApiKey())) {
            apiKey = RememberedData.getIssuerApiKey();
        } else {
            apiKey = appData.getIssuerConfig().getApiKey();
        }
        // Example: with an empty config key, remembered key "k1" and no remembered username, the
        // request is sent with "k1" and a null username.
        PartnerLoginManager.executeEstablishTrustForEnroll(apiKey, userName, new PartnerLoginManager.PartnerLoginCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // Restores the button and icon before leaving the screen; the options menu stays
                // hidden on this path.
                btPrimaryAction.setLoadingState(false);
                ivFingerprintIcon.setEnabled(true);
                if (Utility.isOfflineMode()) {
                    OfflinePartnerLoginManager.launchPartnerSigninActivityInOffline(PartnerLandingActivity.this, bundle);
                } else {
                    PartnerLoginManager.launchChromeCustomTabs(PartnerLandingActivity.this, bundle);
                }
            }

            @Override
            public void onError(Bundle bundle) {
                btPrimaryAction.setLoadingState(false);
                ivFingerprintIcon.setEnabled(true);
                // Only the failure path shows the options menu again, so the user regains it while
                // staying on this screen.
                setShowOptionsMenu(true);
                invalidateOptionsMenu();
                // The callback passes its error under "KEY_ERROR". When it is missing, a generic
                // unexpected error is built so the user still sees an error through the same
                // handler.
                RetrofitError error = (RetrofitError) bundle.getSerializable("KEY_ERROR");
                if (error != null) {
                    APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), error, true);
                } else {
                    RetrofitError defaultError = RetrofitError.unexpectedError("", new Exception());
                    APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), defaultError, true);
                }
            }
        });
    }

    @Override
    public void onLoginWithFingerprint() {
        Log.d(TAG, ">onLoginWithFingerprint");
        // Dismisses the fingerprint dialog before the screen is locked for the request.
        dismissFingerprintDialog();
        btPrimaryAction.setLoadingState(true);
        ivFingerprintIcon.setEnabled(false);
        setShowOptionsMenu(false);
        invalidateOptionsMenu();
        // Blocks touches for the whole chain; the matching disableTouchListeners(false) calls are
        // spread over the success action and the error branches below.
        disableTouchListeners(true);
        // Uses only the issuer config API key, with no fallback to the remembered key as in
        // startEnrollSignIn, together with the last logged-on user's refresh token.
        PartnerLoginManager.executeEstablishTrustUsingFingerPrint(appData.getIssuerConfig().getApiKey(),
                RememberedData.getLastLoggedOnUserRefreshToken(), new PartnerLoginManager.PartnerLoginCallback() {

                    @Override
                    public void onSuccess(Bundle data) {
                        // Success analytics are sent once trust is established, before authorize
                        // and the token exchange have run.
                        AnalyticsEventsManager.
                                sendFingerprintSignSuccessEvent(getScreenName(), R.string.analytics_fingerprint_signin_success);
                        TrustResponse trustResponse = data.getParcelable("PARCELABLE_TRUST_RESPONSE");
                        // Authorizes using the trust response read from the trust step's bundle.
                        PartnerLoginManager.authorizeCall(trustResponse, new PartnerLoginManager.PartnerLoginCallback() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                AuthorizeResponse authorizeResponse = bundle.getParcelable("PARCELABLE_AUTHORIZE_RESPONSE");
                                if (authorizeResponse != null) {
                                    // Only a response with a non-empty id token moves on to the
                                    // token exchange; an empty id token is handled as a failure
                                    // below.
                                    if (!TextUtils.isEmpty(authorizeResponse.getIdToken())) {
                                        Log.v(TAG, "Authorize response is success, trading idToken for access token");
                                        // Trades the id token, along with the user info from the
                                        // authorize response, for OAuth details.
                                        PartnerLoginManager.doExchangeIdTokenCall(authorizeResponse.getIdToken(), authorizeResponse.getUserInfo(), new PartnerLoginManager.PartnerLoginCallback() {
                                            @Override
                                            public void onSuccess(Bundle bundle) {
                                                OAuthDetails oAuthDetails = bundle.getParcelable("PARCELABLE_OAUTH_DETAILS");
                                                // The login is recorded as an SSO login before the
                                                // post-login flow starts.
                                                LogEventHelper.logLogins(LogEventRequest.EventType.LOGIN_SSO.value());
                                                // The button, icon and touch listeners are restored
                                                // inside the action given to signInSuccess, so they
                                                // stay locked until the post-login flow runs that
                                                // action.
                                                signInSuccess(oAuthDetails, new PostLoginFlow.PostLoginAction() {
                                                    @Override
                                                    public void execute(Bundle extras) {
                                                        btPrimaryAction.setLoadingState(false);
                                                        ivFingerprintIcon.setEnabled(true);
                                                        disableTouchListeners(false);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(Bundle bundle) {
                                                btPrimaryAction.setLoadingState(false);
                                                ivFingerprintIcon.setEnabled(true);
                                                disableTouchListeners(false);
                                                // Shared error pattern: read the error code and
                                                // description from the error body (empty strings
                                                // when it has no details), and send the description
                                                // to analytics. If RetrofitUtils judges the device
                                                // id invalid, start re-registration instead of
                                                // showing the error.
                                                if (bundle != null) {
                                                    RetrofitError error = (RetrofitError) bundle.getSerializable("KEY_ERROR");
                                                    if (error != null) {
                                                        ErrorDetailWrapper fError = ErrorDetailWrapper.getErrorDetails(error);
                                                        String errorCode = fError == null ? "" : fError.getError();
                                                        String errorDesc = fError == null ? "" : fError.getErrorDescription();
                                                        Log.d(TAG, "errorDesc: " + errorDesc);
                                                        AnalyticsEventsManager.
                                                                sendFingerprintSignErrorEvent(getScreenName(), errorDesc);
                                                        if (RetrofitUtils.isInvalidDynamicDeviceId(error, errorCode)) {
                                                            Log.e(TAG, "Signature Match failed, Re-registering the device");
                                                            RetrofitUtils.handleOAuthFailed(VmcpApplication.getContext(), SignInLandingEventType.SIGN_IN_OAUTH_FAILED);
                                                        } else {
                                                            APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), error, true);
                                                        }
                                                    }
                                                } else {
                                                    // A null bundle carries no error, so a generic one
                                                    // is shown and analytics get "UNDEFINED".
                                                    RetrofitError defaultError = RetrofitError.unexpectedError("", new Exception());
                                                    APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), defaultError, true);
                                                    AnalyticsEventsManager.
                                                            sendFingerprintSignErrorEvent(getScreenName(), "UNDEFINED");

                                                }

                                            }
                                        });
                                    } else {
                                        // An empty id token is treated as a failure. The error is
                                        // looked up under "KEY_ERROR" in the authorize success
                                        // bundle, and when none is there only the UI is restored.
                                        btPrimaryAction.setLoadingState(false);
                                        ivFingerprintIcon.setEnabled(true);
                                        disableTouchListeners(false);
                                        if (bundle != null) {
                                            RetrofitError error = (RetrofitError) bundle.getSerializable("KEY_ERROR");
                                            if (error != null) {
                                                ErrorDetailWrapper fError = ErrorDetailWrapper.getErrorDetails(error);
                                                String errorCode = fError == null ? "" : fError.getError();
                                                String errorDesc = fError == null ? "" : fError.getErrorDescription();
                                                Log.d(TAG, "errorDesc: " + errorDesc);
                                                AnalyticsEventsManager.
                                                        sendFingerprintSignErrorEvent(getScreenName(), errorDesc);
                                                if (RetrofitUtils.isInvalidDynamicDeviceId(error, errorCode)) {
                                                    Log.e(TAG, "Signature Match failed, Re-registering the device");
                                                    RetrofitUtils.handleOAuthFailed(VmcpApplication.getContext(), SignInLandingEventType.SIGN_IN_OAUTH_FAILED);
                                                } else {
                                                    APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), error, true);
                                                }
                                            }
                                        } else {
                                            RetrofitError defaultError = RetrofitError.unexpectedError("", new Exception());
                                            APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), defaultError, true);
                                            AnalyticsEventsManager.
                                                    sendFingerprintSignErrorEvent(getScreenName(), "UNDEFINED");

                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Bundle bundle) {
                                // The error is read before any null check on the bundle. A missing
                                // error gives the generic error and "UNDEFINED" analytics;
                                // otherwise the body is parsed as an AuthorizeResponse to find out
                                // why authorize failed.
                                RetrofitError retrofitError = (RetrofitError) bundle.getSerializable("KEY_ERROR");
                                Log.e(TAG, "onError ::" + retrofitError);
                                if (retrofitError == null) {
                                    btPrimaryAction.setLoadingState(false);
                                    ivFingerprintIcon.setEnabled(true);
                                    disableTouchListeners(false);
                                    RetrofitError defaultError = RetrofitError.unexpectedError("", new Exception());
                                    APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), defaultError, true);
                                    AnalyticsEventsManager.
                                            sendFingerprintSignErrorEvent(getScreenName(), "UNDEFINED");
                                } else {
                                    try {
                                        // Converting the body can throw, which is why the two
                                        // catch blocks below repeat the usual error handling.
                                        AuthorizeResponse authorizeResponse = (AuthorizeResponse) retrofitError.getBodyAs(AuthorizeResponse.class);
                                        if (authorizeResponse != null) {
                                            String errorDesc = authorizeResponse.getError();
                                            Log.v(TAG, "Failed to authorize the request Error description ::" + errorDesc);
                                            PartnerSignInApiError partnerSignInApiError = new PartnerSignInApiError();
                                            // When PartnerSignInApiError says the description
                                            // needs a full login, this path falls back to browser
                                            // enrollment. Touches are re-enabled first, and
                                            // startEnrollSignIn sets the loading state again, so
                                            // the button is not reset here.
                                            if (!TextUtils.isEmpty(errorDesc) && partnerSignInApiError.shouldLaunchLogin(errorDesc)) {
                                                Log.v(TAG, "Launching browser to login user because of ::" + errorDesc);
                                                disableTouchListeners(false);
                                                startEnrollSignIn();
                                            } else {
                                                // Any other authorize error restores the whole UI,
                                                // including the options menu, and reports the
                                                // original authorize error.
                                                btPrimaryAction.setLoadingState(false);
                                                ivFingerprintIcon.setEnabled(true);
                                                disableTouchListeners(false);
                                                setShowOptionsMenu(true);
                                                invalidateOptionsMenu();
                                                APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), retrofitError, true);
                                                AnalyticsEventsManager.
                                                        sendFingerprintSignErrorEvent(getScreenName(), errorDesc);
                                            }
                                        } else {
                                            // A body that parses to null is handled like other
                                            // failures, reading "KEY_ERROR" from the same bundle
                                            // again.
                                            btPrimaryAction.setLoadingState(false);
                                            ivFingerprintIcon.setEnabled(true);
                                            disableTouchListeners(false);
                                            if (bundle != null) {
                                                RetrofitError error = (RetrofitError) bundle.getSerializable("KEY_ERROR");
                                                if (error != null) {
                                                    ErrorDetailWrapper fError = ErrorDetailWrapper.getErrorDetails(error);
                                                    String errorCode = fError == null ? "" : fError.getError();
                                                    String errorDesc = fError == null ? "" : fError.getErrorDescription();
                                                    Log.d(TAG, "errorDesc: " + errorDesc);
                                                    AnalyticsEventsManager.
                                                            sendFingerprintSignErrorEvent(getScreenName(), errorDesc);
                                                    if (RetrofitUtils.isInvalidDynamicDeviceId(error, errorCode)) {
                                                        Log.e(TAG, "Signature Match failed, Re-registering the device");
                                                        RetrofitUtils.handleOAuthFailed(VmcpApplication.getContext(), SignInLandingEventType.SIGN_IN_OAUTH_FAILED);
                                                    } else {
                                                        APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), error, true);
                                                    }
                                                }
                                            } else {
                                                RetrofitError defaultError = RetrofitError.unexpectedError("", new Exception());
                                                APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), defaultError, true);
                                                AnalyticsEventsManager.
                                                        sendFingerprintSignErrorEvent(getScreenName(), "UNDEFINED");
                                            }
                                        }
                                    } catch (RuntimeException e) {
                                        // A RuntimeException from body conversion is handled the
                                        // same way as a body that parsed to null.
                                        Log.e(TAG, "Failed to parse the Json response ::" + e.getMessage());
                                        btPrimaryAction.setLoadingState(false);
                                        ivFingerprintIcon.setEnabled(true);
                                        disableTouchListeners(false);
                                        if (bundle != null) {
                                            RetrofitError error = (RetrofitError) bundle.getSerializable("KEY_ERROR");
                                            if (error != null) {
                                                ErrorDetailWrapper fError = ErrorDetailWrapper.getErrorDetails(error);
                                                String errorCode = fError == null ? "" : fError.getError();
                                                String errorDesc = fError == null ? "" : fError.getErrorDescription();
                                                Log.d(TAG, "errorDesc: " + errorDesc);
                                                AnalyticsEventsManager.
                                                        sendFingerprintSignErrorEvent(getScreenName(), errorDesc);
                                                if (RetrofitUtils.isInvalidDynamicDeviceId(error, errorCode)) {
                                                    Log.e(TAG, "Signature Match failed, Re-registering the device");
                                                    RetrofitUtils.handleOAuthFailed(VmcpApplication.getContext(), SignInLandingEventType.SIGN_IN_OAUTH_FAILED);
                                                } else {
                                                    APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), error, true);
                                                }
                                            }
                                        } else {
                                            RetrofitError defaultError = RetrofitError.unexpectedError("", new Exception());
                                            APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), defaultError, true);
                                            AnalyticsEventsManager.
                                                    sendFingerprintSignErrorEvent(getScreenName(), "UNDEFINED");
                                        }
                                    } catch (Exception e) {
                                        // Any other exception gets the same handling, so no
                                        // failure in this branch leaves the screen locked.
                                        Log.e(TAG, "Failed to parse the Json response ::" + e.getMessage());
                                        btPrimaryAction.setLoadingState(false);
                                        ivFingerprintIcon.setEnabled(true);
                                        disableTouchListeners(false);
                                        if (bundle != null) {
                                            RetrofitError error = (RetrofitError) bundle.getSerializable("KEY_ERROR");
                                            if (error != null) {
                                                ErrorDetailWrapper fError = ErrorDetailWrapper.getErrorDetails(error);
                                                String errorCode = fError == null ? "" : fError.getError();
                                                String errorDesc = fError == null ? "" : fError.getErrorDescription();
                                                Log.d(TAG, "errorDesc: " + errorDesc);
                                                AnalyticsEventsManager.
                                                        sendFingerprintSignErrorEvent(getScreenName(), errorDesc);
                                                if (RetrofitUtils.isInvalidDynamicDeviceId(error, errorCode)) {
                                                    Log.e(TAG, "Signature Match failed, Re-registering the device");
                                                    RetrofitUtils.handleOAuthFailed(VmcpApplication.getContext(), SignInLandingEventType.SIGN_IN_OAUTH_FAILED);
                                                } else {
                                                    APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), error, true);
                                                }
                                            }
                                        } else {
                                            RetrofitError defaultError = RetrofitError.unexpectedError("", new Exception());
                                            APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), defaultError, true);
                                            AnalyticsEventsManager.
                                                    sendFingerprintSignErrorEvent(getScreenName(), "UNDEFINED");
                                        }
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Bundle bundle) {
                        // A trust failure shows the options menu again and clears the partner
                        // step-up flag before restoring the rest of the UI.
                        setShowOptionsMenu(true);
                        invalidateOptionsMenu();
                        VmcpAppData.getInstance().getUserSessionData().setStepupInitiatedByPartnerConsumer(false);
                        btPrimaryAction.setLoadingState(false);
                        ivFingerprintIcon.setEnabled(true);
                        disableTouchListeners(false);
                        if (bundle != null) {
                            RetrofitError error = (RetrofitError) bundle.getSerializable("KEY_ERROR");
                            if (error != null) {
                                ErrorDetailWrapper fError = ErrorDetailWrapper.getErrorDetails(error);
                                String errorCode = fError == null ? "" : fError.getError();
                                String errorDesc = fError == null ? "" : fError.getErrorDescription();
                                Log.d(TAG, "errorDesc: " + errorDesc);
                                AnalyticsEventsManager.
                                        sendFingerprintSignErrorEvent(getScreenName(), errorDesc);
                                // Example: an error whose code RetrofitUtils reads as an invalid
                                // dynamic device id triggers handleOAuthFailed with
                                // SIGN_IN_OAUTH_FAILED, and APIErrorHandler is not called.
                                if (RetrofitUtils.isInvalidDynamicDeviceId(error, errorCode)) {
                                    Log.e(TAG, "Signature Match failed, Re-registering the device");
                                    RetrofitUtils.handleOAuthFailed(VmcpApplication.getContext(), SignInLandingEventType.SIGN_IN_OAUTH_FAILED);
                                } else {
                                    APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), error, true);
                                }
                            }
                        } else {
                            RetrofitError defaultError = RetrofitError.unexpectedError("", new Exception());
                            APIErrorHandler.handleError(PartnerLandingActivity.this, new SignInApiError(), defaultError, true);
                            AnalyticsEventsManager.
                                    sendFingerprintSignErrorEvent(getScreenName(), "UNDEFINED");
                        }
                    }
                });
    }

    /**
     * Puts the SSO sign-in layout into the stub; the lint suppression is needed because
     * ViewStubCompat is marked as a restricted API.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void inflateViewStub(ViewStubCompat viewStub) {
        viewStub.setLayoutResource(R.layout.layout_sso_sign_in);
        viewStub.inflate();
    }

    @Override
    protected void setScrollViewVisibility(boolean shouldShow) {
        // Skipped while the field is null. INVISIBLE keeps the view's layout space, while GONE
        // would give it up.
        if (svSsoSignInView != null) {
            svSsoSignInView.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected View getViewToExpandTo() {
        // Returns the primary button as the view to expand to.
        return btPrimaryAction;
    }

    /**
     * Registers a PostLoginFlowController for this activity before handlePostLogin, so the flow
     * already has a listener when it starts. The action is passed through unchanged.
     */
    public void signInSuccess(final OAuthDetails oAuthDetails, final PostLoginFlow.PostLoginAction action) {
        //Set the PostLoginFlowListener
        PostLoginFlow.setListener(new PostLoginFlowController(this));
        PostLoginFlow.handlePostLogin(oAuthDetails, action);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the partner step-up flag reads true on resume, it is cleared through the consumer
        // setter, which is the same setter the trust-failure path uses.
        if (userSessionData.isStepupInitiatedByPartner()) {
            userSessionData.setStepupInitiatedByPartnerConsumer(false);
        }
    }
}
