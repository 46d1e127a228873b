package com.pelvinex.cbp.sdk.facade.data;

/**
 * How a token pays: plain host card emulation, or with offline data authentication.
 */
public enum TokenType {
    HCE(0),
    ODA(1);

    private final int value;

    TokenType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type stored as value; HCE for any other value. */
    public static TokenType getTokenType(int value) {
        return value == ODA.value ? ODA : HCE;
    }
}
