package com.pelvinex.cbp.sdk.facade.data;

/**
 * Order in which cardholder verification methods are tried; stored by its name.
 */
public enum CVMPriority {
    OCS,
    CDCVM;

    public String getValue() {
        return name();
    }
}
