package com.pelvinex.cbp.external.enp;

/**
 * Asks for a token for an enrolled card.
 */
public class ProvisionRequestWithEnrollId {
    private String clientAppID;
    private String vPanEnrollmentID;

    public String getClientAppID() {
        return clientAppID;
    }

    public void setClientAppID(String value) {
        clientAppID = value;
    }

    public String getVPanEnrollmentID() {
        return vPanEnrollmentID;
    }

    public void setVPanEnrollmentID(String value) {
        vPanEnrollmentID = value;
    }
}
