/*
 * Tracks how much of a token's lifetime remains and raises session callbacks at thresholds. The
 * constructor's duration is both the countdown length and the base of the percentage computed on
 * each tick. Below 25% it warns the callback, sets the warning flag on the shared token lifecycle
 * handler and marks the warning as given. Below 10% it asks the callback to check for a refresh.
 * At the end it reports expiry only if that handler says the session has expired.
 */
package com.pelvinex.android.common.utils;

import android.os.CountDownTimer;

import com.pelvinex.android.common.datastore.VmcpAppData;

public class TokenTimeOutCountDownTimer extends CountDownTimer {

    private static final String TAG = TokenTimeOutCountDownTimer.class.getSimpleName();
    private static final float SESSION_WARNING_THRESHOLD = 25;
    private static final float PERCENTAGE_REMAINING_THRESHOLD = 10;

    /**
     * Total countdown length in milliseconds, used as the denominator of the remaining percentage.
     */
    private long timeTokenExpiresIn;
    private TokenSessionEvents mCallback;

    /**
     * Keeps the warning from repeating on every tick below 25%; the refresh branch clears it
     * again.
     */
    private boolean isUserWarnedAboutSessionTimeOut = false;

    public TokenTimeOutCountDownTimer(TokenSessionEvents callback, long timeTokenExpiresInEpoch, long countDownInterval) {
        super(timeTokenExpiresInEpoch, countDownInterval);
        this.timeTokenExpiresIn = timeTokenExpiresInEpoch;
        mCallback = callback;

        Log.d(TAG, "timeTokenExpiresIn :: " + (this.timeTokenExpiresIn/1000) + " seconds."); // in seconds

    }

    @Override
    public void onTick(long millisUntilFinished) {

        Log.d(TAG, "onTick: millisUntilFinished ::" + millisUntilFinished + "timeTokenExpiresIn ::" + this.timeTokenExpiresIn);

        // percentage of the token lifetime still remaining
        float percentageRemainingToExpire = (millisUntilFinished * 100.0F) / this.timeTokenExpiresIn;

        Log.d(TAG, "percentageRemainingToExpire: " + percentageRemainingToExpire);

        if(percentageRemainingToExpire < SESSION_WARNING_THRESHOLD && !isUserWarnedAboutSessionTimeOut) {
            Log.d(TAG, "notifying user about session timeout");
            mCallback.warnUserAboutSessionTimeout();
            VmcpAppData.getInstance().getTokenLifecycleHandler().setShouldWarnAboutSessionTimeout(true);
            isUserWarnedAboutSessionTimeOut = true;
        } else if(percentageRemainingToExpire < PERCENTAGE_REMAINING_THRESHOLD){
            isUserWarnedAboutSessionTimeOut = false;
            Log.d(TAG, "notifying to check whether to refresh token");
            mCallback.notifyRefreshTokenCheck();
        }

    }

    @Override
    public void onFinish() {
        Log.d(TAG, "TokenTimeOutCountDownTimer onFinish isSessionExpired " + VmcpAppData.getInstance().getTokenLifecycleHandler().isSessionExpired());

        // The countdown finishing is not enough; the handler must also report the session expired
        // before the callback is told.
        if (VmcpAppData.getInstance().getTokenLifecycleHandler().isSessionExpired()) {
            mCallback.notifySessionExpired();
        }
    }

    public interface TokenSessionEvents {
        void notifySessionExpired();
        void warnUserAboutSessionTimeout();
        void notifyRefreshTokenCheck();
    }

}
