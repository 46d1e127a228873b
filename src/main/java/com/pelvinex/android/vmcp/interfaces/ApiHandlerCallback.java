/*
 * Callback with a single no-argument hook for reporting an error.
 */
package com.pelvinex.android.vmcp.interfaces;

public interface ApiHandlerCallback {
    void onErrorHandler();
}
