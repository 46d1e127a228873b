/*
 * Counts down eight minutes in one-minute ticks and, when the countdown ends, pushes a timeout
 * abandonment event to tag management; ticks send nothing. Counting begins only when the caller
 * invokes start(), and cancel() before expiry prevents the event.
 */
package com.pelvinex.android.common.utils;

import android.content.Context;
import android.os.CountDownTimer;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;

/**
 * Timer for static session pages: after 8 minutes it sends an intentional abandonment event.
 */


public class StaticSessionTimer extends CountDownTimer {

    //1 minute countdown interval
    private static final int STATIC_SESSION_COUNTDOWN_INTERVAL = 60000;
    //8 minutes
    private static final int STATIC_SESSION_TIME_FRAME = 480000;

    private Context mContext;

    public StaticSessionTimer(Context context) {
        super(STATIC_SESSION_TIME_FRAME, STATIC_SESSION_COUNTDOWN_INTERVAL);
        mContext = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.TIMEOUT, GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.SESSION_EXPIRED.getValue());
    }


}
