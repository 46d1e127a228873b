package com.pelvinex.cbp.external.common;

/**
 * Offline data authentication data of a token.
 */
public class ODAData {
    private IccPubKeyCert iccPubKeyCert;
    private TokenBinPubKeyCert tokenBinPubKeyCert;
    private String enciccPrivateKey;

    public IccPubKeyCert getIccPubKeyCert() {
        return iccPubKeyCert;
    }

    public void setIccPubKeyCert(IccPubKeyCert value) {
        iccPubKeyCert = value;
    }

    public TokenBinPubKeyCert getTokenBinPubKeyCert() {
        return tokenBinPubKeyCert;
    }

    public void setTokenBinPubKeyCert(TokenBinPubKeyCert value) {
        tokenBinPubKeyCert = value;
    }

    public String getEnciccPrivateKey() {
        return enciccPrivateKey;
    }

    public void setEnciccPrivateKey(String value) {
        enciccPrivateKey = value;
    }
}
