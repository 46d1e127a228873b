/*
 * Verifies the user's passcode by logging in with it. When login succeeds, it requests provision
 * details for the card identified by the pan guid passed in at creation and reports the outcome to
 * eventsListener. A failed login that is not an OAuth retry failure always clears the stored
 * access token. If the fragment is still attached, a server lockout code triggers an immediate
 * lockout, a missing error body shows a fatal technical-error modal, and any other error uses up
 * one of the attempts remembered for the last logged-on user. Card art from the arguments is shown
 * in the inherited image view, and payments are disallowed while the screen is resumed.
 */
package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.interfaces.ProvisionDetailsCallback;
import com.pelvinex.android.vmcp.rest.controller.LoginManager;
import com.pelvinex.android.vmcp.rest.errorhandler.ReasonCode;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.Util;

import retrofit.RetrofitError;

public class VerifyPasscodeFragment extends BasePasscodeFragment {

    final static String TAG = VerifyPasscodeFragment.class.getSimpleName();

    private String mCardArtUrl;
    String mPanGuid;

    /**
     * The two argument keys must match the ones read back in onCreate. A null cardArt simply means
     * no image is loaded.
     */
    public static VerifyPasscodeFragment newInstance(String panGuid, String cardArt) {
        VerifyPasscodeFragment verifyPasscodeFragment = new VerifyPasscodeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("KEY_PAN_GUID", panGuid);
        arguments.putString("cardart", cardArt);
        verifyPasscodeFragment.setArguments(arguments);
        return verifyPasscodeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null. TextUtils.isEmpty treats null as empty, so card
        // art is skipped and a successful login requests no provision details.
        if (getArguments() != null) {
            mPanGuid = getArguments().getString("KEY_PAN_GUID", "");
            mCardArtUrl = getArguments().getString("cardart", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initUi runs only after the base class has produced the view, because it changes
        // inherited view fields.
        View v=super.onCreateView(inflater, container, savedInstanceState);
        initUi();
        return v;
    }

    @Override
    public void initUi() {
        super.initUi();
        tvPasscodeDetailsHelper.setVisibility(View.GONE);
        ivCardArt.setAlpha(1.0f);
        // If loading fails, the default card art drawable is shown instead.
        if (!TextUtils.isEmpty(mCardArtUrl)) {
            VmcpApplication.getPicassoClient().load(mCardArtUrl).
                    error(R.drawable.img_default_card_art)
                    .into(ivCardArt);
        }
    }

    private void retrieveProvisionDetails(final String panGuid) {
        Log.d(TAG, "retrieveProvisionDetails() called with: pi guid = [" + panGuid + "]");
        // For an empty guid nothing is requested and no listener method is called, so the screen
        // stays as it is after a successful login.
        if (!TextUtils.isEmpty(panGuid)) {
            VtsInvokeController.getInstance().invokeGetProvisionDetails(activity, panGuid, new ProvisionDetailsCallback() {

                @Override
                public void onProvisionDetailsValid(String details) {
                    Log.d(TAG, "Provision details successful - " + String.valueOf(details));
                    // Callbacks can arrive after the fragment has left its activity, so the
                    // listener is only called while it is attached.
                    if (isFragmentAttachedToActivity() && eventsListener != null) {
                        eventsListener.onPasscodeVerified(panGuid);
                    }
                }

                @Override
                public void onFailure(String message) {
                    Log.e(TAG, "No provision token details found for - [" + panGuid + "]");
                    Log.e(TAG, "Failure Msg - [" + message + "]");
                    if (isFragmentAttachedToActivity() && eventsListener != null) {
                        eventsListener.onProvisionDetailsNotValid();
                    }
                }
            }, true);
        }
    }

    @Override
    public void makeNecessaryApiCall(String passcode) {

        Log.d(TAG, "verifyPasscode() called");

        LoginManager loginManager = new LoginManager();
        // A successful login is the only path that leads to retrieveProvisionDetails, so
        // onPasscodeVerified fires only after both the login and the provision lookup succeed.
        loginManager.loginUser(activity, passcode, new LoginManager.LoginEventsListener() {

            @Override
            public void onSuccess(OAuthDetails oAuthDetails) {
                Log.d(TAG, "Passcode verification Success");
                retrieveProvisionDetails(mPanGuid);
            }

            @Override
            public void onFailure(RetrofitError error, ErrorDetailWrapper errorResponse, boolean isRetryOAuthFailed) {
                Log.e(TAG, "Passcode Verification Failure");

                // The OAuth-retry failure is handed off entirely: the token is not cleared and no
                // attempt is counted.
                if (isRetryOAuthFailed) {
                    RetrofitUtils.handleOAuthFailed(activity, SignInLandingEventType.QUICK_ACCESS_OAUTH_FAILED);
                } else {

                    // Clear the access token
                    VmcpAppData.getInstance().getUserSessionData().setAccessToken("");

                    // Check to see if user failed to enter correct passcode
                    if (isFragmentAttachedToActivity()) {

                        // for error 9617 and 9618
                        if (errorResponse != null) {
                            String errorCode = errorResponse.getError();

                            // This is a substring match, so an error string that merely contains
                            // either reason code value still locks the user out at once, without
                            // touching the local attempt count.
                            if (!TextUtils.isEmpty(errorCode) &&
                                    (errorCode.contains(ReasonCode.ERROR_9617.value())
                                            || errorCode.contains(ReasonCode.ERROR_9618.value()))) {

                                Log.d(TAG, "onPasscodeIncorrectLockout: " + errorCode);
                                eventsListener.onPasscodeIncorrectLockout("server");
                                return;
                            }
                        } else {
                            // With no error body the fatal modal is shown and no attempt is
                            // counted.
                            Log.e(TAG, "Network not Available");
                            Util.handleFatalModal(getActivity(), null, LocaleUtils.getLocalizedString(R.string.technical_error_message));
                            return;
                        }

                        // Reached when an error body exists but carries neither lockout code.
                        showPopEffect(true);
                        tvPasscodeDetails.setText(R.string.common_msg_pls_try_again);

                        final String lastLoggedOnUser = RememberedData.getLastLoggedOnUser();

                        int numAttemptsRemaining = RememberedData.getPasscodeAttemptsRemainForUser(lastLoggedOnUser);
                        // For example, a stored count of 3 becomes 2. The new count is written
                        // back before the lockout check, so that check sees the reduced value.
                        --numAttemptsRemaining;

                        Log.d(TAG, "Update passcode verification attempts remain - " + String.valueOf(numAttemptsRemaining));
                        RememberedData.setPasscodeAttemptsRemainForUser(lastLoggedOnUser, numAttemptsRemaining);

                        if (RememberedData.isUserLockedOutOnPasscodeAttempts(lastLoggedOnUser)) {
                            eventsListener.onPasscodeIncorrectLockout("local attempts");
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // This undoes the block set in onResume, so payments are allowed again whenever this
        // screen is not in the foreground.
        VmcpAppData.getInstance().getUserSessionData().allowPaymentForThisScreen(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        VmcpAppData.getInstance().getUserSessionData().allowPaymentForThisScreen(false);
    }


}
