package com.pelvinex.cbp.external.aam;

/**
 * Message authentication code over a replenish request.
 */
public class Signature {
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String value) {
        mac = value;
    }
}
