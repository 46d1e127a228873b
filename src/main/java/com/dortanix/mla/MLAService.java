package com.dortanix.mla;

import com.dortanix.mla.logging.MLALogEventListener;

/**
 * MLAContext.getService() returns the single implementation. stopService and isServiceRunning do
 * nothing useful until startService has supplied a handler.
 */
public interface MLAService {
    /**
     * Starts the MLA service.
     *
     * @param handler The handler providing the application context and a callback method to receive events from the SDK.
     */
    void startService(MLACallbackHandler handler);

    /**
     * Stops the MLA service.
     */
    void stopService();

    /**
     * Adds a log listener object to receive log messages.
     *
     * @param listener The log listener object to register.
     */
    void addLogListener(MLALogEventListener listener);

    /**
     * Gets whether the MLA service is running or not.
     *
     * @return A boolean value that is true if running, false if not.
     */
    boolean isServiceRunning();
}
