package com.dortanix.mla.service.location;

public enum LocationSource {
    /**
     * These values are the codes written to and read from the JSON source field; getByValue
     * returns null for any other code.
     */
    LOCATION_EVENT(1), WIFI_EVENT(2), CLOUD_NOTIFICATION_EVENT(3);
    private int value;

    private LocationSource(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public static LocationSource getByValue(int value) {
        for (LocationSource codeValue : values()) {
            if (value == codeValue.value) {
                return codeValue;
            }
        }

        return null;
    }
}
