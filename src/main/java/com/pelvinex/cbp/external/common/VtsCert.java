package com.pelvinex.cbp.external.common;

/**
 * A certificate id and what it is used for.
 */
public class VtsCert {
    private String certUsage;
    private String vCertificateID;

    public String getCertUsage() {
        return certUsage;
    }

    public void setCertUsage(String value) {
        certUsage = value;
    }

    public String getVCertificateID() {
        return vCertificateID;
    }

    public void setVCertificateID(String value) {
        vCertificateID = value;
    }
}
