package com.pelvinex.cbp.external.common;

/**
 * Renewed offline data authentication data.
 */
public class ReplenishODAData {
    private IccPubKeyCert iccPubKeyCert;
    private String enciccPrivateKey;

    public IccPubKeyCert getIccPubKeyCert() {
        return iccPubKeyCert;
    }

    public void setIccPubKeyCert(IccPubKeyCert value) {
        iccPubKeyCert = value;
    }

    public String getEnciccPrivateKey() {
        return enciccPrivateKey;
    }

    public void setEnciccPrivateKey(String value) {
        enciccPrivateKey = value;
    }
}
