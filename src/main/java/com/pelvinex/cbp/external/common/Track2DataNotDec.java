package com.pelvinex.cbp.external.common;

/**
 * Track 2 data that is not decimalised.
 */
public class Track2DataNotDec {
    private String svcCode;
    private String pinVerField;

    public String getSvcCode() {
        return svcCode;
    }

    public void setSvcCode(String value) {
        svcCode = value;
    }

    public String getPinVerField() {
        return pinVerField;
    }

    public void setPinVerField(String value) {
        pinVerField = value;
    }
}
