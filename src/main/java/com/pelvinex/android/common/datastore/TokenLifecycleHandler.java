/*
 * Keeps one process-wide record of when the access token was created, how long it lives, and when
 * the user last interacted. It uses these values to decide on token refresh and session expiry.
 * resetTokenCountdownTimer turns them into a remaining-time value and starts a
 * TokenTimeOutCountDownTimer that ticks every three seconds. A separate StaticSessionTimer can be
 * started and stopped on its own. refreshTokenLifecycleHandler cancels both timers and drops the
 * singleton, so the next getInstance returns a new instance with zeroed fields. setTokenExpiresIn
 * and setTimeLastUserInteraction should be called before resetting the countdown, since remaining
 * time is computed from them.
 */
package com.pelvinex.android.common.datastore;

import android.content.Context;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.StaticSessionTimer;
import com.pelvinex.android.common.utils.TokenTimeOutCountDownTimer;

public class TokenLifecycleHandler {

    private static final String           TAG                = TokenLifecycleHandler.class.getSimpleName();
    private static       TokenLifecycleHandler sInstance;
    private              long             tokenExpiresIn;
    private              long             timeTokenCreated;
    /**
     * Tick interval in milliseconds handed to the countdown timer.
     */
    private static final long             COUNTDOWN_INTERVAL = 3000;
    private              StaticSessionTimer   staticSessionTimer;
    private              long             timeLastUserInteraction;
    private              long             userSessionExpiresIn;

    private TokenTimeOutCountDownTimer tokenCountdownTimer;

    /**
     * Stores boolean flag to warn/notify registered observers of
     * an upcoming session timeout.
     */
    private boolean shouldWarnAboutSessionTimeout = false;

    private TokenLifecycleHandler() { }

    public static TokenLifecycleHandler getInstance() {
        synchronized (TokenLifecycleHandler.class) {
            if (TokenLifecycleHandler.sInstance == null) {
                TokenLifecycleHandler.sInstance = new TokenLifecycleHandler();
            }
            return TokenLifecycleHandler.sInstance;
        }
    }

    public void setTimeTokenCreated(final long timeTokenCreated) {
        Log.d(TAG, "Token created in :: " + timeTokenCreated);
        this.timeTokenCreated = timeTokenCreated;
    }

    public long getTimeLastUserInteraction() {
        return timeLastUserInteraction;
    }

    public void setTimeLastUserInteraction(final long timeLastUserInteraction) {
        Log.d(TAG, "setTimeLastUserInteraction ::" + timeLastUserInteraction);
        this.timeLastUserInteraction = timeLastUserInteraction;
    }

    public void resetTokenCountdownTimer(final TokenTimeOutCountDownTimer.TokenSessionEvents callBacks) {
        cancelTimer();

        updateUserSessionExpiresIn();

        // The countdown length is the value just computed by updateUserSessionExpiresIn, so the
        // timer always starts from the current remaining time.
        tokenCountdownTimer = new TokenTimeOutCountDownTimer(callBacks, getUserSessionExpiresIn(), COUNTDOWN_INTERVAL);
        tokenCountdownTimer.start();
    }

    public void setTokenExpiresIn(final long tokenExpiresIn) {
        // Stored in milliseconds. A value of 900 becomes 900000, which matches the millisecond
        // timestamps it is compared with.
        this.tokenExpiresIn = tokenExpiresIn * 1000 ;
        Log.d(TAG, "Token expires in ::" + this.tokenExpiresIn);
    }

    public boolean isRefreshNeeded() {
        // True only when the last interaction is strictly later than token creation. Equal
        // timestamps mean no refresh.
        final boolean refreshNeeded = (timeLastUserInteraction > timeTokenCreated);
        return refreshNeeded;
    }

    public boolean isSessionExpired() {
        final long currenttime = System.currentTimeMillis();

        // tokenExpiresIn changes only in setTokenExpiresIn. Until that runs, it is 0
        // and this check returns true.
        final boolean isSessionExpired = (currenttime - timeLastUserInteraction) >= tokenExpiresIn;

        Log.d(TAG, "\ntimeLastUserInteraction :: " + timeLastUserInteraction + "\ntimeTokenCreated :: " + timeTokenCreated + "\ncurrenttime :: " + currenttime + "\nUserSessionExpiresIn :: " + getUserSessionExpiresIn() + "\nisSessionExpired :: " + isSessionExpired);

        return isSessionExpired;
    }


    public void refreshTokenLifecycleHandler() {
        cancelTimer();
        stopStaticSessionTimer();
        // Only the static reference is cleared. Callers still holding the old instance keep its
        // stored times, while getInstance builds a fresh one.
        sInstance = null;
    }

    public void cancelTimer() {
        if (tokenCountdownTimer != null) {
            Log.d(TAG, "Canceling tokenCountdownTimer");
            tokenCountdownTimer.cancel();
            // Clearing the reference makes repeated cancelTimer calls harmless and lets
            // resetTokenCountdownTimer create a new timer.
            tokenCountdownTimer = null;
        }
    }


    private synchronized void updateUserSessionExpiresIn() {
        final long currentTime = System.currentTimeMillis();
        final long durationSinceLastUserInteraction = currentTime-timeLastUserInteraction;
        // Remaining time equals lifetime minus time since last interaction. For example, 900000 ms
        // minus 120000 ms gives 780000 ms. The result goes negative once the lifetime has passed,
        // and that negative value is what the next countdown receives.
        final long userSessionExpiresIn = tokenExpiresIn -durationSinceLastUserInteraction;
        Log.d(TAG, "userSessionExpiresIn :: "+userSessionExpiresIn+" timeLastUserInteraction :: "+timeLastUserInteraction);
        setUserSessionExpiresIn(userSessionExpiresIn);
    }

    public void startStaticSessionTimer(final Context context) {

        // Stopping first means only one static timer is ever referenced. The previous one is
        // cancelled, not left running.
        stopStaticSessionTimer();

        staticSessionTimer = new StaticSessionTimer(context);
        staticSessionTimer.start();
        Log.d(TAG, "Starting staticSessionTimer");
    }

    public void stopStaticSessionTimer() {
        if (staticSessionTimer != null) {
            Log.d(TAG, "Canceling forgotPasswordSessionTimer");
            staticSessionTimer.cancel();
            staticSessionTimer = null;
        }
    }

    public long getUserSessionExpiresIn() {
        return userSessionExpiresIn;
    }

    public void setUserSessionExpiresIn(long userSessionExpiresIn) {
        this.userSessionExpiresIn = userSessionExpiresIn;
    }

    public void setShouldWarnAboutSessionTimeout(final boolean shouldWarnAboutSessionTimeout) {
        this.shouldWarnAboutSessionTimeout = shouldWarnAboutSessionTimeout;
    }

    public boolean shouldWarnAboutSessionTimeout() {
        return shouldWarnAboutSessionTimeout;
    }
}
