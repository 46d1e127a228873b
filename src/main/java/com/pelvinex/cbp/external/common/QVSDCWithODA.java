package com.pelvinex.cbp.external.common;

/**
 * qVSDC records of a token that signs offline.
 */
public class QVSDCWithODA {
    private String afl;
    private String aip;
    private String sdad;

    public String getAfl() {
        return afl;
    }

    public void setAfl(String value) {
        afl = value;
    }

    public String getAip() {
        return aip;
    }

    public void setAip(String value) {
        aip = value;
    }

    public String getSdad() {
        return sdad;
    }

    public void setSdad(String value) {
        sdad = value;
    }
}
