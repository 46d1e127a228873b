package com.tordaria.ingosdk.android.callback;

/**
 * Answer of IngoSdkManager.checkIngoSystemStatus, on the main thread.
 */
public interface IsSystemAvailableCallback {
    void onIngoSystemAvailableDetermined(Boolean isSystemAvailable);
}
