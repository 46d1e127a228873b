package com.pelvinex.cbp.sdk.facade.data;

/**
 * The cardholder verification method used, as coded in the CVM results.
 */
public enum VerifyingType {
    NO_CD_CVM((byte) 0x00),
    PASSCODE((byte) 0x01),
    MOBILE_DEVICE((byte) 0x02),
    MOBILE_DEVICE_PATTERN((byte) 0x03),
    MOBILE_DEVICE_PATTERN_LOCK((byte) 0x04),
    BIOMETRIC_FINGERPRINT((byte) 0x05),
    FINGER_BIOMETRIC((byte) 0x06),
    FACIAL_BIOMETRIC((byte) 0x07),
    IRIS_BIOMETRIC((byte) 0x08),
    VOICE_BIOMETRIC((byte) 0x09),
    OTHER_CD_CVM((byte) 0x0F);

    private final byte value;

    VerifyingType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
