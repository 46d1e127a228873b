/*
 * Holds an ILoggingServiceAPI and an APIParams received through constructor injection and exposes
 * no methods of its own.
 */
package com.pelvinex.android.network.services.logging;

import com.pelvinex.android.network.core.APIParams;

import javax.inject.Inject;

public class LoggingServiceImpl {
    private ILoggingServiceAPI loggingServiceAPI;
    private APIParams apiParams;

    @Inject
    public LoggingServiceImpl(ILoggingServiceAPI loggingServiceAPI, APIParams apiParams) {
        this.loggingServiceAPI = loggingServiceAPI;
        this.apiParams = apiParams;
    }
}
