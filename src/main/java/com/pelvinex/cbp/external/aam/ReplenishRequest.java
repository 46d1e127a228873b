package com.pelvinex.cbp.external.aam;

import com.pelvinex.cbp.external.common.TokenInfo;

/**
 * Asks the server for new keys for a token.
 */
public class ReplenishRequest {
    private TokenInfo tokenInfo;
    private Signature signature;
    private String encryptionMetaData;

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(TokenInfo value) {
        tokenInfo = value;
    }

    public Signature getSignature() {
        return signature;
    }

    public void setSignature(Signature value) {
        signature = value;
    }

    public String getEncryptionMetaData() {
        return encryptionMetaData;
    }

    public void setEncryptionMetaData(String value) {
        encryptionMetaData = value;
    }
}
