package com.pelvinex.cbp.sdk.crypto;

/**
 * Which storage keys open a stored blob: the DAR key alone, or DAR and SDAR. DEFAULT is what the
 * stores use for blobs they sealed with the DAR key.
 */
public enum CipherType {
    DEFAULT,
    SINGLE_KEY,
    DUAL_KEY
}
