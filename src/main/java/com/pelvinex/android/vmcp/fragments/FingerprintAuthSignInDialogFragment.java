/*
 * Shows a fingerprint sign-in dialog that starts listening for a finger as soon as its view is
 * created. onAttach requires the host to implement FingerprintAuthEventsListener. The host is told
 * about a successful login, a failure to start fingerprint auth, and a maxed-out signal once
 * non-recoverable errors reach a limit. A recognized finger marks the session as
 * fingerprint-authenticated and records the interaction time before the host is told. Each error
 * shows its reason and then returns to the listening view. Only non-recoverable errors count
 * toward the limit, and reaching it removes the stored refresh token and turns off fingerprint
 * setup for the last user.
 */
package com.pelvinex.android.vmcp.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.listener.FingerprintAuthListener;
import com.pelvinex.android.vmcp.model.FingerprintDialogUsecase;

/**
 * Fingerprint Auth Dialog Fragment to handle Sign In for {@link FingerprintManagerCompat}.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthSignInDialogFragment extends FingerprintAuthBaseDialogFragment {

    /**
     * Number of non-recoverable errors allowed; handleErrorAttempts acts when the count equals
     * this value exactly.
     */
    private static final int MAX_ATTEMPTS_FINGERPRINT_AUTH = 3;
    private static final String TAG = FingerprintAuthSignInDialogFragment.class.getSimpleName();

    /**
     * Counts non-recoverable errors for this fragment instance only; nothing resets it, so only a
     * new instance starts again at zero.
     */
    private int mCurrentAttempts = 0;
    private FingerprintAuthEventsListener mCallback;

    /**
     * Listener for callbacks when Fingerprint events are triggered and dismiss events occur.
     */
    public interface FingerprintAuthEventsListener {
        void onLoginWithFingerprint();
        void onFingerprintAttemptsMaxedOut();
        void onInitializeFingerprintAuthFailed();
    }

    /**
     * Creates a new instance of {@link FingerprintAuthSignInDialogFragment}
     *
     * @return a new instance of {@link FingerprintAuthSignInDialogFragment}
     */
    public static FingerprintAuthSignInDialogFragment newInstance() {
        // No arguments are needed, since this fragment reads no use case from a bundle.
        return new FingerprintAuthSignInDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mCallback = (FingerprintAuthEventsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + FingerprintAuthEventsListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView, so the flag is already true while the base class builds
        // the view.
        isSigningIn = true;

        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Listening starts at once; unlike the setup dialog, there is no prompt step.
        initiateFingerprintAuthListener();

        return rootView;
    }

    @Override
    protected FingerprintAuthListener.FingerprintEventCallback getFingerprintEventsCallback() {
        return new FingerprintAuthListener.FingerprintEventCallback() {
            @Override
            public void onFingerprintScanStarted() {
                Log.d(TAG, "onFingerprintScanStarted: ");
                configureDialogView(FingerprintDialogUsecase.FINGERPRINT_LISTENING);
            }

            @Override
            public void onFingerprintAuthenticated(FingerprintManagerCompat.AuthenticationResult result) {
                Log.d(TAG, "onFingerprintAuthenticated: ");
                configureDialogView(FingerprintDialogUsecase.FINGERPRINT_RECOGNIZED);

                // After the recognized view has shown for 1000 ms, the session flags are set
                // before the host is told, so the host sees an authenticated session.
                rlFingerprintContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VmcpAppData.getInstance().getUserSessionData().setAuthenticatedWithFingerprint(true);
                        // Records the current time as the last user interaction.
                        VmcpAppData.getInstance().getTokenLifecycleHandler().setTimeLastUserInteraction(
                                System.currentTimeMillis());

                        mCallback.onLoginWithFingerprint();
                    }
                }, 1000);
            }

            @Override
            public void onFingerprintRecognizeError(boolean isRecoverable, String errorReason) {
                Log.d(TAG, "onFingerprintRecognizeError() called with: isRecoverable = ["
                        + isRecoverable + "], errorReason = [" + errorReason + "]");

                configureDialogView(FingerprintDialogUsecase.FINGERPRINT_ERROR, errorReason);

                // Recoverable errors only show their message and never count toward the limit.
                if (!isRecoverable) {
                    handleErrorAttempts();
                }

                // The view still returns to listening after 1300 ms, even when this error reached
                // the limit.
                rlFingerprintContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        configureDialogView(FingerprintDialogUsecase.FINGERPRINT_LISTENING);
                    }
                }, 1300);

            }

            @Override
            public void onFingerprintScanCanceled() {
                Log.d(TAG, "onFingerprintScanCanceled: isVisible - " + isVisible());

                // Cancel and generic errors stop the listener without notifying the host or
                // counting an attempt.
                stopListeningForFingerprint();
            }

            @Override
            public void onError(String errorReason) {
                Log.d(TAG, "onError() called with: errorReason = [" + errorReason + "]");
                stopListeningForFingerprint();
            }
        };
    }

    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Handle the maximum of non-recoverable fingerprint error attempts,
     * defined in {@link FingerprintAuthSignInDialogFragment#MAX_ATTEMPTS_FINGERPRINT_AUTH}.
     */
    private void handleErrorAttempts() {
        // Example: the third non-recoverable error raises the count from 2 to 3, which equals the
        // limit; a fourth error makes it 4, so the host is notified only once.
        mCurrentAttempts++;

        Log.d(TAG, "handleErrorAttempts() called with: mCurrentAttempts = ["
                + mCurrentAttempts + "]");

        if (mCurrentAttempts == MAX_ATTEMPTS_FINGERPRINT_AUTH) {
            // The host is told first; then the remembered refresh token is removed and fingerprint
            // setup is turned off for the last logged-on user.
            mCallback.onFingerprintAttemptsMaxedOut();

            RememberedData.removeLastLoggedOnUserRefreshToken();
            RememberedData.setFingerprintSetupForUser(RememberedData.getLastLoggedOnUser(), false);
        }
    }

    @Override
    protected void onFingerprintAuthInitializeFail() {
        // A failure to start fingerprint auth is passed straight to the host.
        mCallback.onInitializeFingerprintAuthFailed();
    }

    @Override
    public void onNegativeButtonClicked() {
        super.onNegativeButtonClicked();
        // Besides the base handling, the session's prompt-fingerprint flag is set to false.
        VmcpAppData.getInstance().getUserSessionData().setPromptFingerprintAuth(false);
    }

}
