package com.pelvinex.cbp.external.common;

/**
 * The certificates the SDK holds after onboarding, and their ids.
 */
public class EnrollDeviceCerts {
    private String deviceId;
    private boolean onBoardDeviceSuccessful;
    private byte[] confidentialityKey;
    private byte[] integrityKey;
    private String visaConfidentialityCertId;
    private String visaIntegrityCertId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String value) {
        deviceId = value;
    }

    public boolean isOnBoardDeviceSuccessful() {
        return onBoardDeviceSuccessful;
    }

    public void setOnBoardDeviceSuccessful(boolean value) {
        onBoardDeviceSuccessful = value;
    }

    public byte[] getConfidentialityKey() {
        return confidentialityKey;
    }

    public void setConfidentialityKey(byte[] value) {
        confidentialityKey = value;
    }

    public byte[] getIntegrityKey() {
        return integrityKey;
    }

    public void setIntegrityKey(byte[] value) {
        integrityKey = value;
    }

    public String getVisaConfidentialityCertId() {
        return visaConfidentialityCertId;
    }

    public void setVisaConfidentialityCertId(String value) {
        visaConfidentialityCertId = value;
    }

    public String getVisaIntegrityCertId() {
        return visaIntegrityCertId;
    }

    public void setVisaIntegrityCertId(String value) {
        visaIntegrityCertId = value;
    }
}
