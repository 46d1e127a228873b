/*
 * Schedules a recurring background task that replenishes tokens, and reports whether one is
 * already scheduled. scheduleTokenReplenishJob uses Utility.isVersionPostKitKat to choose between
 * a persisted periodic JobScheduler job and an inexact repeating AlarmManager alarm that starts
 * TokenReplenishmentService. isTokenReplenishmentSchedulerOn makes the same version check, so it
 * inspects whichever mechanism the scheduling call would have used. Both paths identify their
 * entry by the hashCode of a constant string, and scheduling and lookup depend on those values
 * matching.
 */
package com.pelvinex.android.vmcp.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.services.TokenReplenishmentJobService;
import com.pelvinex.android.vmcp.services.TokenReplenishmentService;

public class TokenSchedulingUtil
{

    private static String TAG = TokenSchedulingUtil.class.getSimpleName();

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms; the job path uses it both as the period and as the
	 * linear backoff step.
	 */
	private static long MINIMUM_LATENCY_IN_MILLIS = 24 * 60 * 60 * 1000L; //1 Day

	/**
	 * 86,400,000 + 30 * 60 * 1000 = 88,200,000 ms; only the alarm path uses it, as both the first
	 * delay and the repeat interval.
	 */
	private static long OVERRIDE_DEADLINE_IN_MILLIS = 24 * 60 * 60 * 1000L + 30 * 60 * 1000L;

	public static void scheduleJobServiceForTokenReplenishment(Context context)
	{
		Log.v(TAG, "scheduleJobServiceForTokenReplenishment ::");
		JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		ComponentName serviceName = new ComponentName(context, TokenReplenishmentJobService.class);
		// The job ID is the hashCode of a constant string so that isTokenReplenishmentSchedulerOn
		// can find it; scheduling again with the same ID replaces the pending job instead of
		// adding a second one.
		JobInfo.Builder builder = new JobInfo.Builder(Constants.TOKEN_REPLENISH_JOB_ID.hashCode(), serviceName);
		builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
		builder.setPeriodic(MINIMUM_LATENCY_IN_MILLIS);
		// With linear backoff, each failed run waits the one-day step multiplied by the number of
		// failures so far.
		builder.setBackoffCriteria(MINIMUM_LATENCY_IN_MILLIS, JobInfo.BACKOFF_POLICY_LINEAR);
		// A persisted job survives a device reboot, which requires the RECEIVE_BOOT_COMPLETED
		// permission.
		builder.setPersisted(true);

		// A failed schedule is only logged; the caller is not told and nothing retries.
		if (jobScheduler.schedule(builder.build()) == JobScheduler.RESULT_SUCCESS) {
			Log.v(TAG, "scheduleJobServiceForTokenReplenishment :: JobScheduled Successfully");
		} else {
			Log.v(TAG, "scheduleJobServiceForTokenReplenishment :: Failed to scheduled the Job");
		}
	}

	/*
     * Note : Make sure minimum interval is used SHOULD NOT USE LESS THAN DAILY
	 */
	public static void scheduleAlarmServiceForTokenReplenishment(Context context)
	{
		Log.v(TAG, "scheduleAlarmServiceForTokenReplenishment ::");
		Intent intent = new Intent(context, TokenReplenishmentService.class);
		// This action must equal the one in isTokenReplenishmentSchedulerOn, because PendingIntent
		// matching compares action and component, not extras.
		intent.setAction("com.pelvinex.vdca.action.TOKEN.REPLENISH.ALARM");
		PendingIntent pendingIntent = PendingIntent.getService(
				context.getApplicationContext(), Constants.TOKEN_REPLENISH_ALARM_ID.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmmanager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Cancel previous scheduled alarm
		alarmmanager.cancel(pendingIntent);

		/* Schedules an inexact repeating alarm that first fires after OVERRIDE_DEADLINE_IN_MILLIS
		(i.e. 24 hours and 30 mins) and then repeats every OVERRIDE_DEADLINE_IN_MILLIS   */
		alarmmanager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + OVERRIDE_DEADLINE_IN_MILLIS,
				OVERRIDE_DEADLINE_IN_MILLIS,
				pendingIntent);
	}

	/**
	 * Schedules token replenishment with the JobScheduler or, on older versions, with an alarm
	 */
	public static void scheduleTokenReplenishJob(Context context){

		// The same version check appears in isTokenReplenishmentSchedulerOn, so the check and the
		// scheduling agree on which mechanism is in use.
		if (Utility.isVersionPostKitKat()) {
			TokenSchedulingUtil.scheduleJobServiceForTokenReplenishment(context);
		} else {
			TokenSchedulingUtil.scheduleAlarmServiceForTokenReplenishment(context);
		}
	}

	public static boolean isTokenReplenishmentSchedulerOn(Context context){
		boolean isTokenReplenishmentSchedulerOn = false;
		if (Utility.isVersionPostKitKat()) {
			JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler.getAllPendingJobs() != null) {
                for (JobInfo jobServiceTaskInfo : jobScheduler.getAllPendingJobs()) {
                    // A job counts as scheduled only if its ID equals the hashCode used in
                    // scheduleJobServiceForTokenReplenishment.
                    if (jobServiceTaskInfo.getId() == Constants.TOKEN_REPLENISH_JOB_ID.hashCode()) {
                        isTokenReplenishmentSchedulerOn = true;
                        break;
                    }
                }
            }
            Log.v(TAG , "isTokenReplenishmentJobServiceOn ::" + isTokenReplenishmentSchedulerOn);
        } else {
			//Check if the Alarm for TokenReplenishment is set or not
			Intent intent = new Intent(context, TokenReplenishmentService.class);
			intent.setAction("com.pelvinex.vdca.action.TOKEN.REPLENISH.ALARM");
			// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a non-null
			// result is taken to mean the alarm was set.
			PendingIntent pendingIntent = PendingIntent.getService(context,Constants.TOKEN_REPLENISH_ALARM_ID.hashCode(),
					intent, PendingIntent.FLAG_NO_CREATE);
			if(pendingIntent != null){
				isTokenReplenishmentSchedulerOn = true;
			}
			Log.v(TAG , "isTokenReplenishmentAlarmOn ::" + isTokenReplenishmentSchedulerOn);
		}
		return isTokenReplenishmentSchedulerOn;
	}
}
