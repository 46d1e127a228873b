// Stand-in for the iovation DevicePrint SDK (com.iovation.mobile.android), which no registry
// serves: only the member this app calls. It collects nothing and contacts no server; the
// "blackbox" is the Base64 of a few plain device properties.
package com.iovation.mobile.android;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class DevicePrint {

    public static String ioBegin(Context context) {
        String properties = context.getPackageName() + ";" + Build.MANUFACTURER + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE;
        return Base64.encodeToString(properties.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
