package com.pelvinex.cbp.sdk.facade.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.cbp.sdk.facade.activeaccountmanagement.ReplenishmentCheckService;

/**
 * Runs {@link ReplenishmentCheckService} twice a day while tokens exist.
 */
public final class SchedulerUtil {
    private static final long INTERVAL_MILLIS = AlarmManager.INTERVAL_HALF_DAY;

    private SchedulerUtil() {
    }

    public static void setupReplenishmentScheduler(Context context, boolean tokensExist) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent check = PendingIntent.getService(context, 0,
                new Intent(context, ReplenishmentCheckService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (tokensExist) {
            alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + INTERVAL_MILLIS, INTERVAL_MILLIS, check);
        } else {
            alarmManager.cancel(check);
        }
    }
}
