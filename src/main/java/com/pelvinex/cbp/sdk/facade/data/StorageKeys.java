/*
 * Holds two strings, dar and sdar; each byte getter encodes its string as UTF-8 on every call and
 * returns null while the string is unset.
 */
package com.pelvinex.cbp.sdk.facade.data;

import java.nio.charset.StandardCharsets;

public class StorageKeys {
    private String dar;
    private String sdar;

    public String getDar() {
        return dar;
    }

    public byte[] getDarBytes() {
        return dar != null ? dar.getBytes(StandardCharsets.UTF_8) : null;
    }

    public void setDar(String dar) {
        this.dar = dar;
    }

    public String getSdar() {
        return sdar;
    }

    public byte[] getSdarBytes() {
        return sdar != null ? sdar.getBytes(StandardCharsets.UTF_8) : null;
    }

    public void setSdar(String sdar) {
        this.sdar = sdar;
    }

}
