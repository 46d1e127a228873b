package com.pelvinex.cbp.sdk.facade.data;

public enum VerifyingEntity {

    NO_CD_CVM((byte) 0b00000000),

    // Verified on the mobile app
    MOBILE_APP((byte) 0b01010000),

    // Verified by the cloud
    VERIFIED_CLOUD((byte) 0b01110000),

    // Verified on the mobile device
    VERIFIED_MOBILE_DEVICE((byte) 0b10000000);

    private final byte value;

     
    private VerifyingEntity(byte value) {
        this.value = value;
    }

}
