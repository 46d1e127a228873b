package com.pelvinex.android.vmcp.interfaces;

public interface ProvisionDetailsCallback {
    void onProvisionDetailsValid(String DigitalizationId);
    /**
     * A failure reports an error message string, not a Retrofit error.
     */
    void onFailure(String errorMessage);
}
