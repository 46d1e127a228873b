/*
 * Runs one fingerprint authentication at a time through FingerprintManagerCompat and turns the
 * framework's callbacks into FingerprintEventCallback events. A caller gets an instance from
 * FingerprintAuthListenerBuilder, calls startListening with a CryptoObject, and may call
 * stopListening. That cancels the signal and marks the cancellation as self-made, so the error the
 * framework then reports is not passed on. Success, help, error and failure callbacks record a
 * touch-sensor analytics event and go to the callback. Non-recoverable errors are replaced there
 * by a generic not-recognized string.
 */
package com.pelvinex.android.vmcp.listener;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.utils.FingerprintAuthHelper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.SignInActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthListener extends FingerprintManagerCompat.AuthenticationCallback {
    private static final String TAG = FingerprintAuthListener.class.getSimpleName();
    private CancellationSignal mCancellationSignal;
    /**
     * True after stopListening until a startListening call reaches authenticate; while it is true,
     * handleError passes no errors to the callback.
     */
    private boolean mSelfCancelled;
    private FingerprintEventCallback mCallback;
    private final FingerprintManagerCompat mFingerprintManager;
    private final Context mContext;

    private static final int CODE_FINGERPRINT_LISTENING = 1;
    private static final int CODE_FINGERPRINT_RECOGNIZED = 2;
    private static final int CODE_FINGERPRINT_ERROR = 3;
    private static final int CODE_FINGERPRINT_CANCELED = 4;
    /**
     * Compared with the framework's error code in onAuthenticationError, so that a cancellation is
     * not recorded as a sensor touch.
     */
    private final int CODE_FINGERPRINT_OPERATION_CANCELLED = 5;

    /**
     * Stays -1 until startListening, stopListening or a success sets it.
     */
    private int mCurrentState = -1;


    /**
     * Private; instances come only from FingerprintAuthListenerBuilder.build.
     */
    private FingerprintAuthListener(Context context, FingerprintEventCallback callback) {
        mContext = context;
        mCallback = callback;
        mFingerprintManager = FingerprintManagerCompat.from(context);
    }

    public void startListening(FingerprintManagerCompat.CryptoObject cryptoObject) {
        // An unsupported device gets onError, not onFingerprintRecognizeError, and no scan starts.
        if (!FingerprintAuthHelper.isFingerprintSupportedByDevice()) {
            mCurrentState = CODE_FINGERPRINT_ERROR;
            mCallback.onError("Fingerprint is not supported for the device");
            return;
        }
        // A null crypto object is passed on as non-recoverable, so handleError sends the generic
        // not-recognized text rather than this message.
        if (cryptoObject == null) {
            Log.e(TAG, "CryptoObject cannot be null");
            if (mCallback != null) {
                mCurrentState = CODE_FINGERPRINT_ERROR;
                handleError(false, "CryptoObject cannot be null");
            }
            return;
        }
        // A new signal for each attempt, since a cancelled signal stays cancelled; resetting
        // mSelfCancelled lets this attempt's errors through again.
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        mCurrentState = CODE_FINGERPRINT_LISTENING;
        if (mFingerprintManager != null) {
            // Passes this object as the callback, so the framework's results arrive in the
            // overrides below.
            mFingerprintManager.authenticate(cryptoObject, 0 /* flags */, mCancellationSignal, this, null);
        }
        if (mCallback != null) {
            mCallback.onFingerprintScanStarted();
        }
    }

    /**
     * Does nothing when no attempt is active, so repeated calls report onFingerprintScanCanceled
     * only once.
     */
    public void stopListening() {
        if (mCancellationSignal != null) {
            // Set before cancel() so that the cancellation error reported afterwards is swallowed
            // by handleError.
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            // Cleared so that a second stopListening is a no-op.
            mCancellationSignal = null;
            mCurrentState = CODE_FINGERPRINT_CANCELED;
            if (mCallback != null) {
                mCallback.onFingerprintScanCanceled();
            }
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        Log.d(TAG, "onAuthenticationSucceeded: ");
        pushTouchSensorEvent();
        if (mCallback != null) {
            mCurrentState = CODE_FINGERPRINT_RECOGNIZED;
            mCallback.onFingerprintAuthenticated(result);
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Every error code except the cancelled one counts as a touch for analytics, so cancelling
        // from stopListening records no tap.
        if (errMsgId != CODE_FINGERPRINT_OPERATION_CANCELLED) {
            pushTouchSensorEvent();
        }
        handleError(false /* isRecoverable */, errString);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Log.d(TAG, "" + "onAuthenticationHelp() called with: helpCode = [" + helpMsgId + "], helpString = [" + helpString + "]");
        pushTouchSensorEvent();
        // Help messages are recoverable, so handleError passes the framework's text on unchanged.
        handleError(true /* isRecoverable */, helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        pushTouchSensorEvent();
        // A rejected finger reaches the callback as the generic not-recognized string; this
        // literal only appears in the log.
        handleError(false /* isRecoverable */, "Callback returned onAuthenticationFailed()");
    }

    /**
     * Example: handleError(true, help text) delivers that help text, while handleError(false, any
     * text) delivers R.string.fpa_not_recognized. Nothing is delivered after stopListening or when
     * there is no callback.
     */
    private void handleError(boolean isRecoverableError, CharSequence errString) {
        Log.d(TAG, "handleError() called with: isRecoverable = [" + isRecoverableError + "], errorReason = [" + errString + "]");
        String errFailure = isRecoverableError ? errString.toString() : mContext.getString(R.string.fpa_not_recognized);
        if (!mSelfCancelled && mCallback != null) {
            mCallback.onFingerprintRecognizeError(isRecoverableError, errFailure);
        }
    }

    public interface FingerprintEventCallback {

        void onFingerprintScanStarted();

        void onFingerprintAuthenticated(FingerprintManagerCompat.AuthenticationResult result);

        void onError(String errReason);

        void onFingerprintRecognizeError(boolean isRecoverableError, String errorReason);

        void onFingerprintScanCanceled();
    }

    /**
     * Records a touch-sensor tap tagged with the sign-in or cards-carousel screen, chosen by the
     * context's activity type; any other context records nothing.
     */
    private void pushTouchSensorEvent() {

        if (mContext instanceof SignInActivity) {
            TagManagerHelper.pushButtonTapEvent(GTM.Button.TOUCH_SENSOR, true, ScreenName.SIGN_IN.getGaScreenName());
        } else if (mContext instanceof MainMenuActivity) {
            TagManagerHelper.pushButtonTapEvent(GTM.Button.TOUCH_SENSOR, true, ScreenName.CARDS_CAROUSEL.getGaScreenName());
        }
    }


    /**
     * Holds the context so a listener can be built for any callback; each build call returns a new
     * instance.
     */
    public static class FingerprintAuthListenerBuilder {
        private Context mContext;

        public FingerprintAuthListenerBuilder(Context mContext) {
            this.mContext = mContext;
        }

        public FingerprintAuthListener build(FingerprintEventCallback callback) {
            return new FingerprintAuthListener(mContext, callback);
        }
    }

}
