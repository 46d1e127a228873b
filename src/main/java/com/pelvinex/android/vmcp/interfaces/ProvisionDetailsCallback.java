package com.pelvinex.android.vmcp.interfaces;

public interface ProvisionDetailsCallback {
    void onProvisionDetailsValid(String DigitalizationId);
    /**
     * A failure reports an error code string, not a Retrofit error.
     */
    void onFailure(String errorCode);
}
