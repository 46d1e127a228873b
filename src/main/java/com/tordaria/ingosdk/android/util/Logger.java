package com.tordaria.ingosdk.android.util;

import android.util.Log;

/**
 * The SDK's log: one tag per class, with a level set from ingo_config's logging_level
 * (0 off, 1 errors, 2 warnings, 3 info, 4 debug; or the level's name).
 */
public final class Logger {
    public static int level = 1;

    private final String tag;

    public Logger(Class<?> owner) {
        String name = owner.getSimpleName();
        tag = name.length() > 23 ? name.substring(0, 23) : name;
    }

    public static void initializeLoggingLevel(String loggingLevel) {
        if (loggingLevel == null || loggingLevel.trim().isEmpty()) {
            return;
        }
        String value = loggingLevel.trim().toLowerCase();
        String[] names = {"off", "error", "warn", "info", "debug"};
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(value)) {
                level = i;
                return;
            }
        }
        try {
            level = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Log.w("Logger", "Unknown logging level " + loggingLevel);
        }
    }

    public static boolean isDebugEnabled() {
        return level >= 4;
    }

    public void debug(String message) {
        if (level >= 4) {
            Log.d(tag, message);
        }
    }

    public void info(String message) {
        if (level >= 3) {
            Log.i(tag, message);
        }
    }

    public void warn(String message) {
        if (level >= 2) {
            Log.w(tag, message);
        }
    }

    public void error(String message) {
        if (level >= 1) {
            Log.e(tag, message);
        }
    }

    public void error(String message, Throwable throwable) {
        if (level >= 1) {
            Log.e(tag, message, throwable);
        }
    }
}
