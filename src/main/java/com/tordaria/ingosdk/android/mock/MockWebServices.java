package com.tordaria.ingosdk.android.mock;

import android.content.Context;

/**
 * Holds the context of the SDK's demo mode (is_demo_mode=true in ingo_config), where
 * MockSpykeMobileAPI answers every call on the device instead of the deposit server.
 */
public final class MockWebServices {
    private static Context context;

    private MockWebServices() {
    }

    public static void setInstance(Context applicationContext) {
        context = applicationContext;
    }

    public static Context getContext() {
        return context;
    }
}
