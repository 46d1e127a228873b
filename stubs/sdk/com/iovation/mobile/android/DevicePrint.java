/*
 * Stand-in for the iovation device-fingerprint SDK (com.iovation.mobile.android.DevicePrint),
 * which no registry serves. It only makes the "blackbox" the check-deposit SDK sends in its
 * IovationBlackBox header: the device's public build facts, Base64-encoded. No risk scoring.
 */
package com.iovation.mobile.android;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

public final class DevicePrint {
    private DevicePrint() {
    }

    public static String ioBegin(Context context) {
        String facts = "0500;" + Build.MANUFACTURER + ";" + Build.MODEL + ";" + Build.VERSION.SDK_INT + ";"
                + context.getPackageName();
        return Base64.encodeToString(facts.getBytes(), Base64.NO_WRAP);
    }
}
