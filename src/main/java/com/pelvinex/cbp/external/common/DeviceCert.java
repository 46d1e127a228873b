package com.pelvinex.cbp.external.common;

/**
 * A device certificate sent at enrolment.
 */
public class DeviceCert {
    private String certUsage;
    private String certFormat;
    private String certValue;

    public String getCertUsage() {
        return certUsage;
    }

    public void setCertUsage(String value) {
        certUsage = value;
    }

    public String getCertFormat() {
        return certFormat;
    }

    public void setCertFormat(String value) {
        certFormat = value;
    }

    public String getCertValue() {
        return certValue;
    }

    public void setCertValue(String value) {
        certValue = value;
    }
}
