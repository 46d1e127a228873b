package com.pelvinex.cbp.sdk.keys;

/**
 * The sealed key material of one token: its limited-use key, token info and (for ODA) chip
 * private key, each as imported from the server's encrypted form.
 */
public class DynamicKeyData {
    private byte[] dynamicKey;
    private byte[] encTokenInfo;
    private byte[] iccPrivKey;

    public byte[] getDynamicKey() {
        return dynamicKey;
    }

    public void setDynamicKey(byte[] dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public byte[] getEncTokenInfo() {
        return encTokenInfo;
    }

    public void setEncTokenInfo(byte[] encTokenInfo) {
        this.encTokenInfo = encTokenInfo;
    }

    public byte[] getIccPrivKey() {
        return iccPrivKey;
    }

    public void setIccPrivKey(byte[] iccPrivKey) {
        this.iccPrivKey = iccPrivKey;
    }
}
