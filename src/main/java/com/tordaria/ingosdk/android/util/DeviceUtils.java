package com.tordaria.ingosdk.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * Device facts the SDK sends or checks: emulator, free memory, a device id.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** True on the SDK's emulator images (generic build fingerprints). */
    public static boolean isEmulator() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for");
    }

    /** Free system memory in bytes. */
    public static long getFreeMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        manager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /** Heap this process may still allocate, in bytes. */
    public static long getFreeHeapMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    /** A stable id of this device and app: ANDROID_ID, or a UUID when there is none. */
    public static String generateNativeDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            androidId = UUID.nameUUIDFromBytes((Build.MODEL + Build.SERIAL).getBytes()).toString();
        }
        return androidId;
    }
}
