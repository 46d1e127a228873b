package com.pelvinex.cbp.external.enp;

/**
 * The answer to a device enrolment.
 */
public class EnrollDeviceResponse {
    private String clientDeviceID;
    private String vClientID;

    public String getClientDeviceID() {
        return clientDeviceID;
    }

    public void setClientDeviceID(String value) {
        clientDeviceID = value;
    }

    public String getVClientID() {
        return vClientID;
    }

    public void setVClientID(String value) {
        vClientID = value;
    }
}
