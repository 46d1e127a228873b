package com.pelvinex.android.common.rest.model.error;

/**
 * The "errorResponse" part of an app-device error body.
 */
public class AppDeviceErrorDetails {

    private String status;
    private String reason;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getMessage() {
        return message;
    }
}
