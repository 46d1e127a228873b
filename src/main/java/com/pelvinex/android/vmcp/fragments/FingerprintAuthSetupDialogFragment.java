/*
 * Drives a multi-step fingerprint setup dialog in which each step is a use case carried in the
 * fragment's arguments. onAttach requires the host context to implement
 * FingerprintAuthEventsListener, and the dialog reports each outcome to it: the next use case to
 * open, completion with or without a successful scan, or a failure to start fingerprint auth.
 * onCreate parses the use case before onCreateView runs. onCreateView then either starts listening
 * for a finger or configures a static view for that use case, and logs a modal-load event. The
 * positive button moves FINGERPRINT_PROMPT to FINGERPRINT_NO_FP_ENABLED or
 * FINGERPRINT_SETUP_ABOUT, FINGERPRINT_SETUP_ABOUT to FINGERPRINT_LISTENING, and
 * FINGERPRINT_NO_FP_ENABLED out to the system security settings.
 */
package com.pelvinex.android.vmcp.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.squareup.okhttp.RequestBody;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.utils.FingerprintAuthHelper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.listener.FingerprintAuthListener;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.model.FingerprintDialogUsecase;
import com.pelvinex.android.vmcp.rest.service.API;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fingerprint Auth Dialog Fragment to handle setup for {@link FingerprintManagerCompat}. Based on different
 * use cases various resources are held and instructed to user so the fingerprint setup can be achieved
 * with ease.
 * The {@link FingerprintDialogUsecase} enum is used to define various use cases.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthSetupDialogFragment extends FingerprintAuthBaseDialogFragment {

    /**
     * Argument key: newInstance stores the use case name under it, and onCreate reads the name
     * back.
     */
    private static final String KEY_USECASE = "KEY_USECASE";
    /**
     * Package-visible; it is the log tag and is also returned by getFragmentTag.
     */
    static final String TAG = FingerprintAuthSetupDialogFragment.class.getSimpleName();
    /**
     * Host context saved in onAttach; later used to start the security settings activity.
     */
    private Context mContext;

    /**
     * Listener for callbacks when Fingerprint events are triggered and dismiss events occur.
     */
    public interface FingerprintAuthEventsListener {
        /**
         * Receives the enum name() of the next use case, which is the same string form that
         * newInstance accepts.
         */
        void onInitiateNextStep(String nextUsecase);
        /**
         * Called with true only after a successful scan, and with false from the negative button
         * and the settings step.
         */
        void onFingerprintSetupCompleted(boolean shouldInvalidateDialog);
        void onInitializeFingerprintAuthFailed();
    }

    /**
     * Host cast in onAttach; every outcome of the dialog is reported through it, so it must be set
     * before any button or scan callback runs.
     */
    private FingerprintAuthEventsListener mCallback;

    /**
     * Creates a new instance of {@link FingerprintAuthSetupDialogFragment}
     *
     * @param usecase use case, of {@link FingerprintDialogUsecase} to be initiated on the fragment
     * @return an instance of {@link FingerprintAuthSetupDialogFragment}
     */
    public static FingerprintAuthSetupDialogFragment newInstance(String usecase) {
        // The use case goes into the arguments bundle so that it comes back with the fragment
        // after recreation; onCreate turns it back into the enum.
        FingerprintAuthSetupDialogFragment fingerprintAuthDialogFragment =
                new FingerprintAuthSetupDialogFragment();

        Bundle args = new Bundle();
        args.putString(KEY_USECASE, usecase);

        fingerprintAuthDialogFragment.setArguments(args);

        return fingerprintAuthDialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;

        try {
            // A host that does not implement the listener fails at attach time with a message
            // naming the host, instead of failing later on a null callback.
            mCallback = (FingerprintAuthEventsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + FingerprintAuthEventsListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // dialogUsecase is already set by onCreate, because the fragment lifecycle runs onCreate
        // before onCreateView.
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The FINGERPRINT_LISTENING use case starts the scanner, whose callbacks then update the
        // view; every other use case only configures a static view.
        if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_LISTENING) {
            initiateFingerprintAuthListener();
        } else {
            configureDialogView(dialogUsecase);
        }

        // One modal-load event is pushed per use case. SIGN_IN_PROGRESS and FINGERPRINT_LISTENING
        // both report USE_FINGER_PRINT, and any use case not listed logs nothing.
        if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_PROMPT) {
            TagManagerHelper.pushModalLoadEvent(ModalName.FINGER_PRINT,getScreenName(),ModalName.FINGER_PRINT.getValue());
        } else if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_NO_FP_ENABLED) {
            TagManagerHelper.pushModalLoadEvent(ModalName.NO_FINGERPRINT_ENABLED,getScreenName(),ModalName.NO_FINGERPRINT_ENABLED.getValue());
        } else if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_SETUP_ABOUT) {
            TagManagerHelper.pushModalLoadEvent(ModalName.ABOUT_FINGER_PRINT,getScreenName(),ModalName.ABOUT_FINGER_PRINT.getValue());
        } else if (dialogUsecase == FingerprintDialogUsecase.SIGN_IN_PROGRESS) {
            TagManagerHelper.pushModalLoadEvent(ModalName.USE_FINGER_PRINT,getScreenName(),ModalName.USE_FINGER_PRINT.getValue());
        } else if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_LISTENING) {
            TagManagerHelper.pushModalLoadEvent(ModalName.USE_FINGER_PRINT,getScreenName(),ModalName.USE_FINGER_PRINT.getValue());
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This dialog always handles setup, never sign-in; the sign-in fragment sets the flag to
        // true instead.
        isSigningIn = false;

        if (getArguments() != null) {
            // A missing key falls back to FINGERPRINT_SETUP_ABOUT. A string that is not a constant
            // name makes valueOf throw IllegalArgumentException. With no arguments at all,
            // dialogUsecase keeps its earlier value.
            dialogUsecase = FingerprintDialogUsecase.valueOf(getArguments().getString(
                    KEY_USECASE, FingerprintDialogUsecase.FINGERPRINT_SETUP_ABOUT.name()));
        }
    }

    @Override
    protected FingerprintAuthListener.FingerprintEventCallback getFingerprintEventsCallback() {

        Log.d(TAG, "getFingerprintEventsCallback() called with mDialogUsecase:" + dialogUsecase);

        // Each scan event redraws the dialog through configureDialogView, using the use case that
        // matches the event.
        return new FingerprintAuthListener.FingerprintEventCallback() {
            @Override
            public void onFingerprintScanStarted() {
                Log.d(TAG, "onFingerprintScanStarted: ");
                configureDialogView(FingerprintDialogUsecase.FINGERPRINT_LISTENING);
            }

            @Override
            public void onFingerprintAuthenticated(FingerprintManagerCompat.AuthenticationResult result) {
                Log.d(TAG, "onFingerprintAuthenticated: ");

                // The current user's name and logged user are saved as remembered data at once,
                // before the delayed step.
                RememberedData.setRememberedUsername(VmcpAppData.getInstance().getUserOwnedData().getUserName());
                RememberedData.setLastLoggedUsername(VmcpAppData.getInstance().getUserOwnedData().getLoggedUser());

                configureDialogView(FingerprintDialogUsecase.FINGERPRINT_RECOGNIZED);

                // The 1000 ms delay keeps the recognized view on screen before the host is told
                // that setup finished.
                rlFingerprintContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This is the only place setup is reported as completed with a successful
                        // scan. The listener is stopped right after, so no further scan reaches
                        // this fragment.
                        mCallback.onFingerprintSetupCompleted(true);

                        // Ensure authentication is not listened anymore
                        stopListeningForFingerprint();

                        // Background task - the result is only logged
                        RequestBody body = RequestBody.create(null, new byte[0]);
                        // The request has an empty body of zero bytes with a null media type. The
                        // call is asynchronous, so completion has already been reported to the
                        // host before it answers.
                        API.appService.confirmTouch(body, new Callback<Void>() {
                            @Override
                            public void success(Void aVoid, Response response) {
                                Log.d(TAG, "Successfully sent fingerprint confirmation");
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.e(TAG, "Failed to send fingerprint confirmation: " +
                                        Log.getStackTraceString(error));
                            }
                        });

                    }
                }, 1000);
            }

            @Override
            public void onFingerprintRecognizeError(boolean isRecoverable, String errorReason) {
                Log.d(TAG, "onFingerprintRecognizeError() called with: isRecoverable = ["
                        + isRecoverable + "], errorReason = [" + errorReason + "]");

                // isRecoverable is only logged here. Every error shows its reason and returns to
                // the listening view after 1300 ms, with no attempt counting as in the sign-in
                // dialog.
                configureDialogView(FingerprintDialogUsecase.FINGERPRINT_ERROR, errorReason);

                rlFingerprintContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        configureDialogView(FingerprintDialogUsecase.FINGERPRINT_LISTENING);
                    }
                }, 1300);
            }

            @Override
            public void onFingerprintScanCanceled() {
                // Cancel and generic errors both only stop the listener; the host is not notified.
                Log.d(TAG, "onFingerprintScanCanceled: isVisible - " + isVisible());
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

    @Override
    protected void onFingerprintAuthInitializeFail() {
        // A failure to start fingerprint auth is passed straight to the host.
        mCallback.onInitializeFingerprintAuthFailed();
    }

    @Override
    public void onNegativeButtonClicked() {
        // The base handling runs first; then the host is told that setup ended without a
        // successful scan.
        super.onNegativeButtonClicked();

        mCallback.onFingerprintSetupCompleted(false);
    }

    /**
     * The ViewBinding class also attaches a debounced click listener to btPositive that calls this
     * method.
     */
    @OnClick(R.id.btPositive)
    public void onPositiveButtonClicked() {
        Log.d(TAG, "onPositiveButtonClicked called on usecase : " + dialogUsecase.name());

        // Analytics run first. FINGERPRINT_PROMPT logs Yes, FINGERPRINT_NO_FP_ENABLED logs
        // GO_TO_SETTINGS, FINGERPRINT_SETUP_ABOUT logs OK, and other use cases log no tap.
        if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_PROMPT) {
            TagManagerHelper.pushLinkTapEvent(GTM.Link.Yes,getScreenName());
        }else if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_NO_FP_ENABLED) {
            TagManagerHelper.pushLinkTapEvent(GTM.Link.GO_TO_SETTINGS,getScreenName());
        }else if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_SETUP_ABOUT) {
            TagManagerHelper.pushLinkTapEvent(GTM.Link.OK,getScreenName());
        }

        // Each step hands control back to the host with the next use case's name; this dialog does
        // not reconfigure itself in place.
        if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_SETUP_ABOUT) {
            mCallback.onInitiateNextStep(FingerprintDialogUsecase.FINGERPRINT_LISTENING.name());

        } else if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_PROMPT) {

            // FINGERPRINT_PROMPT depends on the device: with no enrolled fingerprint the next step
            // is FINGERPRINT_NO_FP_ENABLED, otherwise FINGERPRINT_SETUP_ABOUT, which then leads to
            // FINGERPRINT_LISTENING.
            if (!FingerprintAuthHelper.isFingerprintEnrolledOnDevice()) {
                // Ask user to go and enable fingerprint for device on Settings

                mCallback.onInitiateNextStep(FingerprintDialogUsecase.FINGERPRINT_NO_FP_ENABLED.name());

            } else {
                // An enrolled device skips the settings step and goes to the explanation step.
                mCallback.onInitiateNextStep(FingerprintDialogUsecase.FINGERPRINT_SETUP_ABOUT.name());
            }

        } else if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_NO_FP_ENABLED) {

            // To go to Settings app
            mContext.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));

            // Setup is reported as ended without a scan right after the settings screen is
            // launched.
            mCallback.onFingerprintSetupCompleted(false);

            // The navigated-to-settings flag is recorded only when the host is MainMenuActivity.
            if (mCallback instanceof MainMenuActivity) {
                VmcpAppData.getInstance().getUserSessionData().setUserNavigatedToFPSettings(true);
            }

        } else {
            // Use cases with no next step here, such as SIGN_IN_PROGRESS or FINGERPRINT_LISTENING,
            // just close the dialog.
            dismiss();
        }
    }

}
