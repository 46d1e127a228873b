package com.pelvinex.cbp.external.common;

/**
 * Whether the device keeps keys in a hardware-backed key store.
 */
public enum HardwareKeyStoreState {
    HAS_HARDWARE_KEY_STORE(1),
    NO_HARDWARE_KEY_STORE(0);

    private final int value;

    HardwareKeyStoreState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
