/*
 * Uncaught-exception handler that logs the stack trace, reports it in full to CalLoggingManager
 * and sends a shortened description as an analytics exception event. Outside test mode it then
 * waits 1.8 seconds and kills the process, first relaunching the splash screen if
 * ActivityLifecycleHandler still reports a visible activity. Reporting needs a non-null context,
 * but the restart and kill path runs either way.
 */
package com.pelvinex.android.vmcp.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.analytics.StandardExceptionParser;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.activities.SplashActivity;
import com.pelvinex.android.vmcp.rest.controller.CalLoggingManager;
import com.pelvinex.secure.SecureCipher;

import java.util.Timer;
import java.util.TimerTask;

public class CrashesAndExceptionsHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashesAndExceptionsHandler.class.getSimpleName();

    /**
     * Cap on the cleaned description. The cut keeps MAX_LENGTH_EXCEPTION_DESC - 1 characters, so a
     * 150-character description becomes 99 before trimming.
     */
    private static final int MAX_LENGTH_EXCEPTION_DESC = 100;
    /**
     * Delay before the restart and kill task runs on its Timer thread.
     */
    private static final int DURATION_WAIT_TO_RESTART_APP = 1800; // Milliseconds

    // Key table for decoding encoded string literals
    private static int[] stringKey;

    private final Context mContext;

    static {
        initStringKey();
    }

    public CrashesAndExceptionsHandler(Context context) {
        mContext = context;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String stacktrace = Log.getStackTraceString(e);
        // An empty trace skips all reporting but still reaches the restart step below.
        if (!TextUtils.isEmpty(stacktrace)) {
            final String threadName = t.getName();
            Log.e(TAG, "Uncaught exception occurred on " + threadName + ": \n" + stacktrace);
            //send analytics event with stacktrace if the context is provided
            if (mContext != null) {
                // Send Exception to Cal
                final String exLines = CalLoggingManager.getStackTraceCrashInfo(stacktrace);
                Log.d(TAG, ">reportToCal:");
                // CAL receives the whole trace, while analytics gets only exLines and the
                // shortened description below.
                CalLoggingManager.reportStackTrace(stacktrace);

                final StandardExceptionParser exceptionParser = new StandardExceptionParser(mContext, null);
                final String description;
                //wrap stacktrace using Google exception parser (to parse custom description)
                String exDescription = exceptionParser.getDescription(threadName, e);
                if (TextUtils.isEmpty(exDescription)) {
                    description = "";
                } else {
                    Log.d(TAG, "original description from StandardExceptionParser\n" + exDescription);
                    // Removes every {...} group (non-greedy, so each brace pair goes separately),
                    // then shortens common class-name words. For example, "IllegalStateException
                    // in MainActivity" becomes "IllegalStateEx in MainAc", fitting more into the
                    // length cap.
                    exDescription = exDescription.replaceAll("\\{.*?\\}", "").replace("Exception", "Ex")
                            .replace("Error", "Er").replace("Fragment", "Fr").replace("Activity", "Ac")
                            .replace(decodeString(new int[]{-789981360, -2025459159}).intern(), "");
                    if (exDescription.length() > MAX_LENGTH_EXCEPTION_DESC) {
                        exDescription = exDescription.substring(0, MAX_LENGTH_EXCEPTION_DESC - 1);
                    }

                    Log.d(TAG, "sanitized description from StandardExceptionParser\n" + exDescription);
                    // Trimmed after truncation, so the result can be shorter than the cap. When
                    // the parser gave nothing, an empty description is sent instead.
                    description = exDescription.trim();
                }
                AnalyticsEventsManager.sendExceptionEvent(threadName, description, exLines);
            }
        }
        // In test mode nothing is scheduled, so the process is neither relaunched nor killed here.
        // Otherwise the task runs on the Timer's own thread after the delay and always ends by
        // killing the process.
        if (!Utility.isTestMode()) {
            //relaunch Splash screen with some delay
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (ActivityLifecycleHandler.isApplicationInForeground()) {
                        Log.d(TAG, "restarting App");
                        final Intent intent = new Intent(mContext, SplashActivity.class);
                        // NEW_TASK is required to start an activity from a non-activity context.
                        // CLEAR_TASK empties the existing task, so the splash screen becomes its
                        // root.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                    //kill current process
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }, DURATION_WAIT_TO_RESTART_APP);
        }
    }

    private static String decodeString(int[] encoded) {
        char[] block = new char[4];
        char[] result = new char[4];
        int[] key = (int[]) stringKey.clone();
        int index = 0;
        while (index < 2) {
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            block[2] = (char) (encoded[index + 1] >> 16);
            block[3] = (char) encoded[index + 1];
            SecureCipher.processBlock(block, key, false);
            result[index << 1] = block[0];
            result[(index << 1) + 1] = block[1];
            result[(index << 1) + 2] = block[2];
            result[(index << 1) + 3] = block[3];
            index += 2;
        }
        return new String(result, 0, 1);
    }

    static void initStringKey() {
        stringKey = new int[]{0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0};
    }
}
