package com.pelvinex.cbp.sdk;

import android.content.Context;

import com.pelvinex.cbp.sdk.facade.util.ContextHelper;

/**
 * First step of the SDK start: keeps the application context for the SDK's later calls.
 */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void initialize(Context context) {
        ContextHelper.getInstance(context);
    }
}
