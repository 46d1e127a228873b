package com.pelvinex.cbp.sdk.crypto;

/**
 * The two storage keys made at device onboarding: DAR seals the SDK's stored data, SDAR is shared
 * with the server for token data and MACs.
 */
public enum KeyMaterial {
    DAR,
    SDAR
}
