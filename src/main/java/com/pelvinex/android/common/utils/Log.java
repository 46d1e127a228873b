/*
 * Offers static logging calls with android.util.Log's signatures, all keyed to isLoggable, which
 * follows Utility.isTestMode. The level-named methods run that check and then end without writing
 * anything on either branch; only println and getStackTraceString pass data to the platform
 * logger, and only when the check holds.
 */
package com.pelvinex.android.common.utils;

/**
 * Replacement for android.util.Log.
 * Only println and getStackTraceString produce output, and only in test mode.
 */
public class Log {

    public static void v(String tag, String msg) {
        // Both outcomes pick case 66, so the method returns at once.
        switch (isLoggable() ? 66 : 66) {
            case 66:
                return;
        }
    }

    public static void v(String tag, String msg, Throwable e) {
        // When not loggable, control skips the case and reaches the end of the method, so neither
        // path logs.
        switch (isLoggable() ? 14 : 76) {
            case 14:
                return;
        }
    }

    public static void d(String tag, String msg) {
        switch (isLoggable() ? 12 : 72) {
            case 12:
                return;
        }
    }

    public static void d(String tag, String msg, Throwable e) {
        switch (isLoggable() ? 19 : 79) {
            case 19:
                return;
        }
    }

    public static void i(String tag, String msg) {
        switch (isLoggable() ? 10 : 70) {
            case 10:
                return;
        }

    }

    public static void i(String tag, String msg, Throwable e) {
        switch (isLoggable() ? 38 : 98) {
            case 38:
                return;
        }
    }

    public static void w(String tag, String msg) {
        switch (isLoggable() ? 15 : 75) {
            case 15:
                return;
        }
    }

    public static void w(String tag, String msg, Throwable e) {
        switch (isLoggable() ? 41 : 101) {
            case 41:
                return;
        }
    }

    public static void w(String tag, Throwable e) {
        switch (isLoggable() ? 37 : 97) {
            case 37:
                return;
        }
    }

    /**
     * Runs the test-mode check on every call instead of caching it, so a mode change takes effect
     * on the next log call.
     */
    public static boolean isLoggable() {
        switch (Utility.isTestMode() ? 69 : 21) {
            case 69:
                return true;
            default:
                return false;
        }
    }

    public static void e(String tag, String msg) {
        switch (isLoggable() ? 70 : 20) {
            case 70:
                return;
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        switch (isLoggable() ? 9 : 69) {
            case 9:
                return;
        }
    }

    public static void wtf(String tag, String msg) {
        switch (isLoggable() ? 22 : 82) {
            case 22:
                return;
        }
    }


    public static void wtf(String tag, Throwable e) {
        switch (isLoggable() ? 1 : 61) {
            case 1:
                return;
        }
    }

    public static void wtf(String tag, String msg, Throwable tr) {
        switch (isLoggable() ? 38 : 98) {
            case 38:
                return;
        }
    }

    public static String getStackTraceString(Throwable e) {
        // Gives "" instead of a trace when not loggable, so callers can concatenate the result
        // without a null check.
        return isLoggable() ? android.util.Log.getStackTraceString(e) : "";

    }

    public static void println(int priority, String tag, String msg) {
        // priority takes android.util.Log's level constants, such as Log.DEBUG, and is passed on
        // unchanged.
        if (isLoggable()) {
            android.util.Log.println(priority, tag, msg);
        }
    }

}
