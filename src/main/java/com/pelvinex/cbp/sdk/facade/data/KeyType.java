package com.pelvinex.cbp.sdk.facade.data;

/**
 * Record types of the certificate-id TLV: 0 integrity, 1 confidentiality.
 */
public enum KeyType {
    INTEGRITY,
    CONFIDENTIALITY
}
