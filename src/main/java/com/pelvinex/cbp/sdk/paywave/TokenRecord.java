/*
 * Holds one token's data bytes, expiry, label, flag byte and extra bytes, set through the
 * constructor and returned by the getters as the stored references.
 */
package com.pelvinex.cbp.sdk.paywave;

public class TokenRecord {
    byte[] data;
    long expiry;
    byte[] extra;
    byte flags;
    String label;

    /**
     * The defaults written first are overwritten at once, so each field ends up exactly as passed,
     * nulls included.
     */
    public TokenRecord(byte[] data, long expiry, String label, byte flags, byte[] extra) {
        this.data = new byte[2];
        this.expiry = 0;
        this.label = "";
        this.flags = (byte) 0;
        this.data = data;
        this.expiry = expiry;
        this.label = label;
        this.flags = flags;
        this.extra = extra;
    }

    public byte[] getData() {
        return this.data;
    }

    public long getExpiry() {
        return this.expiry;
    }

    public String getLabel() {
        return this.label;
    }

    public byte getFlags() {
        return this.flags;
    }

    public byte[] getExtra() {
        return this.extra;
    }
}
