package com.pelvinex.cbp.external.common;

/**
 * Chip keys of a token.
 */
public class ICC {
    private String iccPubKeyCert;
    private String iccPrivateKey;

    public String getIccPubKeyCert() {
        return iccPubKeyCert;
    }

    public void setIccPubKeyCert(String value) {
        iccPubKeyCert = value;
    }

    public String getIccPrivateKey() {
        return iccPrivateKey;
    }

    public void setIccPrivateKey(String value) {
        iccPrivateKey = value;
    }
}
