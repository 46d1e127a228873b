/*
 * Plain holder for the three string values kept in the device-token table row: lludhn, server
 * nonce and monotonic counter. VDCASQLiteHelper fills it when reading and reads it when writing,
 * with no validation, and any field may be null.
 */
package com.pelvinex.android.appdatastore.sqlite;

/**
 * Bean class to hold reader value objects
 */

public class DynamicDeviceIdParams {
    private String lludhn;
    private String serverNonce;
    private String monotonicCounter;

    public String getLludhn() {
        return lludhn;
    }

    public void setLludhn(String lludhn) {
        this.lludhn = lludhn;
    }

    public String getServerNonce() {
        return serverNonce;
    }

    public void setServerNonce(String serverNonce) {
        this.serverNonce = serverNonce;
    }

    public String getMonotonicCounter() {
        return monotonicCounter;
    }

    public void setMonotonicCounter(String monotonicCounter) {
        this.monotonicCounter = monotonicCounter;
    }
}
