// Stand-in for Google Analytics (com.google.android.gms.analytics, play-services-analytics), whose
// served AAR is unusable here: only the members this app calls. Hits stay on the device (logged at
// debug level); nothing is sent or recorded remotely.
package com.google.android.gms.analytics;

import android.util.Log;

public class Logger {

    public static class LogLevel {
        public static final int VERBOSE = 0;
        public static final int INFO = 1;
        public static final int WARNING = 2;
        public static final int ERROR = 3;
    }

    private int logLevel = LogLevel.WARNING;

    public void setLogLevel(int level) {
        logLevel = level;
    }

    void verbose(String message) {
        if (logLevel <= LogLevel.VERBOSE) {
            Log.v("GAv4", message);
        }
    }
}
