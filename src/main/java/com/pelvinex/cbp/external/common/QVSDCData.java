package com.pelvinex.cbp.external.common;

/**
 * Quick VSDC parameters of an AID.
 */
public class QVSDCData {
    private String countryCode;
    private String cvn;
    private String ctq;
    private String ffi;
    private String iad;
    private QVSDCWithODA qVSDCWithODA;
    private QVSDCWithoutODA qVSDCWithoutODA;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String value) {
        countryCode = value;
    }

    public String getCvn() {
        return cvn;
    }

    public void setCvn(String value) {
        cvn = value;
    }

    public String getCtq() {
        return ctq;
    }

    public void setCtq(String value) {
        ctq = value;
    }

    public String getFfi() {
        return ffi;
    }

    public void setFfi(String value) {
        ffi = value;
    }

    public String getIad() {
        return iad;
    }

    public void setIad(String value) {
        iad = value;
    }

    public QVSDCWithODA getQVSDCWithODA() {
        return qVSDCWithODA;
    }

    public void setQVSDCWithODA(QVSDCWithODA value) {
        qVSDCWithODA = value;
    }

    public QVSDCWithoutODA getQVSDCWithoutODA() {
        return qVSDCWithoutODA;
    }

    public void setQVSDCWithoutODA(QVSDCWithoutODA value) {
        qVSDCWithoutODA = value;
    }
}
