package com.pelvinex.cbp.external.common;

/**
 * The device personalisation the server sends after device enrolment.
 */
public class EncDevicePersoData {
    private String deviceId;
    private String encryptedDPM;
    private String walletAccountId;
    private String signExpo;
    private String encExpo;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String value) {
        deviceId = value;
    }

    public String getEncryptedDPM() {
        return encryptedDPM;
    }

    public void setEncryptedDPM(String value) {
        encryptedDPM = value;
    }

    public String getWalletAccountId() {
        return walletAccountId;
    }

    public void setWalletAccountId(String value) {
        walletAccountId = value;
    }

    public String getSignExpo() {
        return signExpo;
    }

    public void setSignExpo(String value) {
        signExpo = value;
    }

    public String getEncExpo() {
        return encExpo;
    }

    public void setEncExpo(String value) {
        encExpo = value;
    }


}
