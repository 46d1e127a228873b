package com.pelvinex.cbp.external.enp;

public enum ProvisioningStatus {
    SUCCESS,
    FAILURE
}
