package com.pelvinex.android.common.analytics;

import com.pelvinex.android.common.analytics.eventbuilders.AppTimingsBuilder;
import com.pelvinex.android.common.utils.Log;

/**
 * A singleton class which is the main manager for all analytics app timing events.
 */
public class AppTimingsManager {
    public static final String KEY_SUCCESS = "Success";
    public static final String KEY_FAILURE = "Failure";
    private static final String TAG = AppTimingsManager.class.getSimpleName();
    private static AppTimingsManager sInstance = null;
    /**
     * READY moves to IN_PROGRESS in setStartTime, and endAndReport returns it to READY.
     */
    private State mState = State.READY;

    /**
     * A value of -1 means no measurement has been started or taken.
     */
    private long mStartTime = -1;
    private long mTimeValue = -1;

    /**
     * Gets the default instance of app timings event manager
     *
     * @return returns the singleton object of app timings event manager
     */
    public static AppTimingsManager getInstance() {
        synchronized (AppTimingsManager.class) {
            if (null == sInstance) {
                sInstance = new AppTimingsManager();
            }
            return sInstance;
        }
    }

    private AppTimingsManager() {
    }

    /**
     * Sets the time for the start of the event with time in milliseconds format.
     * It can be called repeatedly. However, if the timings are in {@link AppTimingsManager.State#IN_PROGRESS} state
     * then it will ignore the invocation and will return from the method.
     */
    public void setStartTime() {
        Log.d(TAG, "setStartTime() called with state - " + mState);
        // While IN_PROGRESS, repeated calls keep the first start time, so the span runs from the
        // earliest unmatched start.
        if (mState == State.READY) {
            mStartTime = System.currentTimeMillis();
            mState = State.IN_PROGRESS;
        }
        Log.d(TAG, "setStartTime() ended with state - " + mState + " and start time - " + mStartTime);
    }

    /**
     * Calculates the lapsed time using the provided start time and immediately reports the event.
     * This method will reports only when there is a valid start time set on the manager class.
     * After pushing the appropriate event, it will reset the start and time values.
     */
    public void endAndReport(AppTimingsBuilder.TimingType category, String eventName) {
        Log.d(TAG, "calculateTime() called with state - " + mState);
        if (mState == State.IN_PROGRESS) {
            // For example, a start at 1000 and an end at 1450 give 450 ms. This is wall-clock
            // time, so a clock change can make the result zero or negative.
            mTimeValue = System.currentTimeMillis() - mStartTime;
            mState = State.READY;
        }
        Log.d(TAG, "calculateTime() ended with state - " + mState + " and time - " + mTimeValue);
        // Without a prior setStartTime, mTimeValue stays -1 and nothing is sent. A 0 ms span is
        // not reported either.
        if (mTimeValue > 0) {
            Log.d(TAG, "endAndReport() called with: category = [" + category + "], variable = [" + eventName + "], time value = [" + mTimeValue + "]");
            AnalyticsEventsManager.sendAppTimingEvent(category, eventName, mTimeValue, null);
        }
        // reset everything
        mStartTime = -1;
        mTimeValue = -1;
        // The reset runs whether or not a hit was sent, so each start is reported at most once and
        // the next setStartTime always begins afresh.
        mState = State.READY;
    }

    enum State {
        READY,
        IN_PROGRESS,
    }
}
