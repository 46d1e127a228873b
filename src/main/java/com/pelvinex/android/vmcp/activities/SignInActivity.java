/*
 * Hosts the sign-in screen. It inflates the sign-in layout into a view stub, loads a
 * SignInFragment into its container, and answers that fragment's callbacks for forgot-password,
 * forgot-username, loading state, scrolling and sign-in outcome. Password and fingerprint sign-in
 * both end in signInSuccess, which pushes deep-link and user-flow analytics values and then passes
 * the OAuth details to PostLoginFlow with a PostLoginFlowController bound to this activity.
 * Fingerprint sign-in sends the remembered refresh token through LoginManager. On failure it
 * re-registers the device, drops the stored token, or hands the error to APIErrorHandler. Request
 * code 500 links the forgot-username launch to the success dialog in onActivityResult.
 */
package com.pelvinex.android.vmcp.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.DeepLinkStateHandler;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.SuccessEventBuilder;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.logevents.LogEventRequest;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.deeplink.listeners.DeepLinkingListenerForNotLoggedInFeatures;
import com.pelvinex.android.vdca.deeplink.util.DeepLinkUtils;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.SignInFragment;
import com.pelvinex.android.vmcp.rest.controller.LoginManager;
import com.pelvinex.android.vmcp.rest.controller.PostLoginFlow;
import com.pelvinex.android.vmcp.rest.controller.PostLoginFlowController;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.ReasonCode;
import com.pelvinex.android.vmcp.rest.errorhandler.signin.SignInApiError;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.LogEventHelper;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import retrofit.RetrofitError;

/**
 * Sign-in screen.
 */
public class SignInActivity extends BaseLandingActivity
        implements DeepLinkingListenerForNotLoggedInFeatures, SignInFragment.SignInFragmentEventListener {
    /**
     * Log tag; onLoginWithFingerprint and its callbacks pass it to Log.d and Log.e.
     */
    private static final String TAG = SignInActivity.class.getSimpleName();

    /**
     * Assigned in onCreate. Every fragment callback below calls into it without a null check, so
     * none of them may run before onCreate.
     */
    private SignInFragment mSignInFragment;

    /**
     * Checked for null in setScrollViewVisibility, but used directly inside the delayed runnable
     * of scrollToCardView.
     */
    @BindView(R.id.svSignInView)
    ScrollView svSignInView;

    @BindView(R.id.fragmentSignInContainer)
    View vwSignInFragment;

    /**
     * Its measured height sets the scroll target in scrollToCardView, and it takes focus on every
     * resume.
     */
    @BindView(R.id.llIssuerLogo)
    LinearLayout llIssuerLogo;

    // Externalized Strings
    @BindString(R.string.forgot_username_success_msg)
    String strForgotUsernameSuccessMsg;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment is created on each onCreate and kept in mSignInFragment, because the
        // loading-indicator and step-up calls below go through this reference.
        mSignInFragment = SignInFragment.newInstance();
        loadFragment(mSignInFragment, true, R.id.fragmentSignInContainer);
    }

    /**
     * setLayoutResource must come before inflate, or the stub inflates whatever layout it was
     * declared with. ViewStubCompat is restricted support-library API, hence the suppression.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void inflateViewStub(ViewStubCompat viewStubCompat) {
        viewStubCompat.setLayoutResource(R.layout.layout_sign_in);
        viewStubCompat.inflate();
    }

    @Override
    protected void setScrollViewVisibility(boolean visibility) {
        // Maps false to INVISIBLE rather than GONE, so the scroll view keeps its place in the
        // layout while hidden. If the view is not bound yet, the call does nothing.
        if (svSignInView != null)
            svSignInView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected View getViewToExpandTo() {
        return vwSignInFragment;
    }

    @Override
    public String getScreenName() {
        return ScreenName.SIGN_IN.getGaScreenName();
    }

    /**
     * Records the link tap first. Then it forwards the username the fragment supplied, which may
     * be empty, under "key_username".
     */
    @Override
    public void forgotPasswordClicked(String username) {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.FORGOT_PASSWORD, getScreenName());
        Intent intent = new Intent(context, ForgotPasswordCollectUsernameActivity.class);
        intent.putExtra("key_username", username);
        startActivity(intent);
    }

    @Override
    public void forgotUsernameClicked() {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.FORGOT_USERNAME, getScreenName());
        Intent intent = new Intent(context, ForgotUsernameActivity.class);
        // Request code 500 must match the check in onActivityResult, which shows the
        // forgot-username success dialog only for this code.
        startActivityForResult(intent, 500);
    }

    /**
     * Shows the fragment's loading indicator and blocks touches while a password sign-in runs.
     * signInFailure undoes both by passing false.
     */
    @Override
    public void signInAttemptInitiated() {
        mSignInFragment.handleLoadingIndicator(true, true);
        disableTouchListeners(true);
    }

    @Override
    public void signInFailure() {
        mSignInFragment.handleLoadingIndicator(true, false);
        disableTouchListeners(false);
    }


    @Override
    public void signInSuccess(OAuthDetails oAuthDetails) {
        pushDeepLinkData();
        // Marks the flow as an existing user before the USER_SIGN_IN success event is sent.
        // pushDeepLinkData runs first, so the deep-link dimensions are current when that event
        // fires.
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.USER_FLOW.getName(), "existing");
        SuccessEventBuilder successEventBuilder = SuccessEventBuilder.create(GTM.SuccessAction.USER_SIGN_IN);
        TagManagerHelper.successEvent(successEventBuilder);
        // Call Post Login Act
        PostLoginFlow.setListener(new PostLoginFlowController(this));
        PostLoginFlow.handlePostLogin(oAuthDetails);
    }

    /**
     * signInSuccess() called by the fingerprint login flow after signing
     * in using fingerprint.
     *
     * @param oAuthDetails OAuthDetails
     * @param stepupSuccessAction PostLoginAction
     */
    public void signInSuccess(OAuthDetails oAuthDetails, PostLoginFlow.PostLoginAction stepupSuccessAction) {
        // Same steps as the single-argument overload, but stepupSuccessAction is passed on to
        // PostLoginFlow. onLoginWithFingerprint uses it to react to an FPA step-up.
        pushDeepLinkData();
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.USER_FLOW.getName(), "existing");
        SuccessEventBuilder successEventBuilder = SuccessEventBuilder.create(GTM.SuccessAction.USER_SIGN_IN);
        TagManagerHelper.successEvent(successEventBuilder);
        // Call Post Login Act
        PostLoginFlow.setListener(new PostLoginFlowController(this));
        PostLoginFlow.handlePostLogin(oAuthDetails, stepupSuccessAction);
    }

    @Override
    public void scrollToCardView() {
        // The height is read now, not when the runnable runs. For example, a 300 px logo block and
        // a 72 px status bar give a scroll target of y = 228.
        final int scrollHeight = llIssuerLogo.getMeasuredHeight() - LayoutUtils.getStatusBarHeight(this);
        // The scroll is posted 600 ms later on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                svSignInView.setSmoothScrollingEnabled(true);
                svSignInView.smoothScrollTo(0, scrollHeight);
            }
        }, 600);
    }

    @Override
    public void updateShowOptionsMenu(boolean showOptionsMenu) {
        // Stores the flag, then invalidates the menu so the options menu is rebuilt using the new
        // value.
        setShowOptionsMenu(showOptionsMenu);
        invalidateOptionsMenu();
    }

    @OnClick(R.id.tvStartHere)
    public void tvStartHereClicked() {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.NEW_TO_THIS_APP, getScreenName());
        // Flags the user as new in the shared DeepLinkStateHandler before WelcomeActivity opens.
        // CLEAR_TOP removes any activities above an existing WelcomeActivity, and onActivityResult
        // does not handle result code 101.
        DeepLinkStateHandler.getInstance().setNewUser(true);
        Intent intSelectCustomerType = new Intent();
        intSelectCustomerType.setClass(getApplicationContext(), WelcomeActivity.class);
        intSelectCustomerType.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intSelectCustomerType, 101);
    }


    @Override
    public void onLoginWithFingerprint() {
        // Closes the fingerprint dialog, then locks the UI the same way signInAttemptInitiated
        // does before the network call starts.
        dismissFingerprintDialog();
        mSignInFragment.handleLoadingIndicator(true, true);
        disableTouchListeners(true);
        Log.d(TAG, ">onLoginWithFingerprint");

        TagManagerHelper.pushButtonTapEvent(
            TagManagerHelper.createButtonTapEvent(GTM.Button.SIGN_IN, true, getScreenName())
                .signInType(GTM.SignInType.FINGERPRINT));

        LoginManager loginManager = new LoginManager();
        // Signs in with the last stored refresh token. The UI is unlocked in onFailure, or on
        // success only through the step-up branch.
        loginManager.loginUser(context, RememberedData.getLastLoggedOnUserRefreshToken(), true, new LoginManager.LoginEventsListener() {
            @Override
            public void onSuccess(OAuthDetails oAuthDetails) {
                // With null details nothing below runs, so the loading indicator and the touch
                // lock set above stay as they are.
                if (oAuthDetails != null) {
                    Log.d(TAG, ">onSuccess: onLoginWithFingerprint");
                    AnalyticsEventsManager.sendFingerprintSignSuccessEvent(getScreenName(), R.string.analytics_fingerprint_signin_success);

                    userSessionData.setAuthenticatedWithFingerprint(true);

                    // The remembered username comes first, then the last logged username. If both
                    // are empty, the username in the user-owned data is left unchanged.
                    String userName = RememberedData.getRememberedUsername();
                    if (TextUtils.isEmpty(userName)) {
                        userName = RememberedData.getLastLoggedUsername();
                    }

                    if (!TextUtils.isEmpty(userName)) {
                        VmcpAppData.getInstance().getUserOwnedData().setUserName(userName);
                    }
                    pushDeepLinkData();
                    // Login status is pushed as true here. The step-up branch below turns it back
                    // to false.
                    TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.USER_LOGIN_STATUS.getName(), Boolean.TRUE.toString());
                    // Records a biometric login event before the post-login flow starts.
                    LogEventHelper.logLogins(LogEventRequest.EventType.LOGIN_BIO.value());
                    signInSuccess(oAuthDetails, new PostLoginFlow.PostLoginAction() {
                        @Override
                        public void execute(Bundle stepUpSuccessBundle) {
                            // Only when the post-login flow reports an FPA step-up
                            if (isActivityActive(SignInActivity.this) &&
                                    stepUpSuccessBundle != null && stepUpSuccessBundle.containsKey("EXTRAS_FPA_STEPPED_UP")) {
                                // Runs only while the activity is still active and the post-login
                                // bundle holds "EXTRAS_FPA_STEPPED_UP". It unlocks the UI and
                                // shows the security-reason prompt. Fingerprint authentication
                                // stays marked true, and the fingerprint prompt is switched off.
                                mSignInFragment.handleLoadingIndicator(true, false);
                                disableTouchListeners(false);

                                showSecurityReasonGSM();
                                //Set this flag to true to notify the Fragment that we need Secure Device Reasons Screen again
                                mSignInFragment.setFPAStepUpNeeded(true);
                                TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.USER_LOGIN_STATUS.getName(), Boolean.FALSE.toString());
                                VmcpAppData.getInstance().getUserSessionData().setAuthenticatedWithFingerprint(true);
                                VmcpAppData.getInstance().getUserSessionData().setPromptFingerprintAuth(false);
                            }
                        }
                    });

                }
            }

            @Override
            public void onFailure(RetrofitError error, ErrorDetailWrapper errorDetailWrapper, boolean isInvalidDeviceTokenScenario) {
                // Every failure resets login status and both deep-link dimensions, then unlocks
                // the UI before the failure type is checked.
                Log.d(TAG, ">onFailure: onLoginWithFingerprint");
                TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.USER_LOGIN_STATUS.getName(), Boolean.FALSE.toString());
                TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_FLOW.getName(), Boolean.FALSE.toString());
                TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_URL.getName(), "");
                mSignInFragment.handleLoadingIndicator(true, false);
                disableTouchListeners(false);
                // If Signature Mismatch occurred, Re-register the Device
                if (isInvalidDeviceTokenScenario) {
                    Log.e(TAG, "Signature Match failed, Re-registering the device");
                    RetrofitUtils.handleOAuthFailed(SignInActivity.this, SignInLandingEventType.SIGN_IN_OAUTH_FAILED);
                } else {
                    // Any failure other than an invalid device token clears the session access
                    // token to an empty string.
                    VmcpAppData.getInstance().getUserSessionData().setAccessToken("");

                    // ERROR_9631 deletes the stored refresh token, so the next fingerprint attempt
                    // cannot reuse it, and shows a critical message.
                    if (errorDetailWrapper != null && errorDetailWrapper.getError().equals(ReasonCode.ERROR_9631.value())) {
                        RememberedData.removeLastLoggedOnUserRefreshToken();
                        MessageDisplayUtil.showMessage(SignInActivity.this, strFpaErrorAccountInfoChanged, MessageDisplayUtil.MessageType.CRITICAL, true);
                    } else {
                        // Any other error goes to APIErrorHandler. The analytics description falls
                        // back to "UNDEFINED" when there is no error wrapper.
                        APIErrorHandler.handleError(SignInActivity.this, new SignInApiError(), error, true);
                        AnalyticsEventsManager.sendFingerprintSignErrorEvent(getScreenName(), errorDetailWrapper != null ? errorDetailWrapper.getErrorDescription() : "UNDEFINED");
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the forgot-username screen (code 500) shows the dialog. Cancels
        // and the 101 result from WelcomeActivity fall through after super.
        if ((requestCode == 500) && (resultCode == RESULT_OK)) {
            // Show "forgot username" success message
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(strForgotUsernameSuccessMsg);
            builder.setPositiveButton(R.string.common_bt_ok, (dialog, which) -> dismissDialog(dialog));
            builder.show();
        }
    }

    /**
     * Static helper called by the OK button's lambda in onActivityResult to close the dialog.
     */
    public static void dismissDialog(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the title whenever the screen is paused.
        setTitle("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The logo takes focus, then features that need no login are mapped
        // only when an app-link session is alive and the app supports the requested feature.
        llIssuerLogo.requestFocus();
        // Any Deep Linking Features, which can be supported without logging in will be mapped here.
        if (DeepLinkUtils.isAppLinkSessionAlive() && DeepLinkUtils.isFeatureSupportedByApp()) {
            DeepLinkUtils.mapNotLoggedInFeatures(this);
        }
    }


    @Override
    public void aboutUs() {
        onAboutUsClicked();
    }


    /**
     * Launches the locator only when the issuer config has a non-null, non-empty list of location
     * types. Otherwise the call does nothing.
     */
    @Override
    public void locator() {
        if (VmcpAppData.getInstance().getIssuerConfig().getLocationTypes() != null &&
            !VmcpAppData.getInstance().getIssuerConfig().getLocationTypes().isEmpty()) {
            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(), Boolean.TRUE.toString());
            launchLocator();
        }
    }

    /**
     * Both deep-link dimensions are always written, so values from an earlier attempt are
     * overwritten. They get true and the feature name only for an app-link entry with a non-null
     * feature name. Otherwise they get false and an empty string.
     */
    private static void pushDeepLinkData(){
        if(DeepLinkStateHandler.getInstance().isFromAppLink() && DeepLinkStateHandler.getInstance().getFeatureNameInDeepLinkURI()!= null){
            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_FLOW.getName(), Boolean.TRUE.toString());
            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_URL.getName(), DeepLinkStateHandler.getInstance().getFeatureNameInDeepLinkURI());
        }else{
            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_FLOW.getName(), Boolean.FALSE.toString());
            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_URL.getName(), "");

        }
    }

}
