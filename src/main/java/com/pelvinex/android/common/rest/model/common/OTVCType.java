package com.pelvinex.android.common.rest.model.common;

/**
 * Indicates the type of OTP. Values are as follows:
 * OTP_SHORT = OTP Short
 * OTP_LONG = OTP Long
 * PASSWORD = Password
 */
public enum OTVCType {
    /**
     * OTP Long
     */
    LONG("OTP_LONG"),

    /**
     * OTP Short
     */
    SHORT("OTP_SHORT"),

    /**
     * Password
     */
    PASSWORD("PASSWORD");

    private String type;

    OTVCType(String t) {
        type = t;
    }

    /**
     * Returns the wire string, not the constant name: LONG gives "OTP_LONG".
     */
    public final String value() {
        return this.type;
    }
}
