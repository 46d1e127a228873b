package com.pelvinex.cbp.sdk.facade.util;

import android.content.Context;

/**
 * Holds the application context the SDK was started with.
 */
public final class ContextHelper {
    private static ContextHelper instance;
    private final Context applicationContext;

    private ContextHelper(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The helper, keeping the application of the latest context given. */
    public static synchronized ContextHelper getInstance(Context context) {
        if (context != null && (instance == null || instance.applicationContext != new ContextHelper(context).applicationContext)) {
            instance = new ContextHelper(context);
        }
        return instance;
    }

    /** The kept context, or null before the SDK was started. */
    public static synchronized Context getApplicationContext() {
        return instance == null ? null : instance.applicationContext;
    }
}
