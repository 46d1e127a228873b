package com.dortanix.mla;

/**
 * Each constant carries an explicit int code, so reordering the constants does not change the
 * codes.
 */
public enum MLANotificationType {
    /**
     * Location provider disabled.
     */
    LOCATION_PROVIDER_DISABLED(0),
    /**
     * Location provider enabled.
     */
    LOCATION_PROVIDER_ENABLED(1),
    /**
     * Invalid DeviceID.
     */
    INVALID_DEVICEID(2),
    /**
     * Invalid ApplicationID.
     */
    INVALID_APPKEY(3),
    /**
     * Invalid device type
     */
    INVALID_DEVICE_TYPE(4),
    /**
     * Location update failed.
     */
    LOCATION_UPDATE_FAILED(5),
    /**
     * Google Play Services not installed.
     */
    GOOGLE_PLAY_SERVICES_MISSING(6);

    /**
     * Set once in the constructor and exposed through getValue.
     */
    private int value;

    /**
     * Private constructor used to assign value to an event type.
     *
     * @param value The event type value.
     */
    private MLANotificationType(int value) {
        this.value = value;
    }

    /**
     * Gets the event type integer value.
     *
     * @return The integer value.
     */
    public final int getValue() {
        return value;
    }
}
