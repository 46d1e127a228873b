/*
 * Tracks whether any activity is visible by counting lifecycle callbacks in one process-wide
 * counter. When a BaseActivity stops and that count reaches zero, it reports an app exit to the
 * tag manager and to analytics. Start and resume each add one, and pause and stop each subtract
 * one. Other code reads the state through isApplicationInForeground; the crash handler in this
 * document checks it before relaunching the app.
 */
package com.pelvinex.android.vmcp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.eventbuilders.ExitEventBuilder;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.vmcp.activities.BaseActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = ActivityLifecycleHandler.class.getSimpleName();
    /**
     * Static, so every registered instance shares one count. An activity that is both started and
     * resumed adds 2, so the value drops to 0 only once each such activity has paused and stopped.
     */
    private static AtomicInteger count = new AtomicInteger(0);
    private Context mContext;


    public static boolean isApplicationInForeground() {
        return count.get() > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        count.incrementAndGet();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        count.incrementAndGet();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        count.decrementAndGet();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        count.decrementAndGet();
        // This check runs after the decrement, so it sees the current stop. Stops caused by
        // configuration changes such as rotation are skipped, because the activity is recreated
        // straight away. Example: one resumed activity gives 2, pause makes it 1, stop makes it 0,
        // and both exit events fire.
        if (activity instanceof BaseActivity && !isApplicationInForeground()
                && !activity.isChangingConfigurations()) {
            TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.BACKGROUND, GTM.ExitLabel.INTENTIONAL,
                    GTM.ExitMessage.APP_NOT_IN_FOREGROUND.getValue());
            AnalyticsEventsManager.sendExitEvent(
                    ((BaseActivity) activity).getScreenName(), ExitEventBuilder.ExitAction.BACKGROUND);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
