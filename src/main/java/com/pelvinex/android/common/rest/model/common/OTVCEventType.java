/*
 * Verification event kinds whose eventType text is the constant name with underscores replaced by
 * spaces.
 */
package com.pelvinex.android.common.rest.model.common;

public enum OTVCEventType {
    IDENTITY_VERIFICATION("IDENTITY VERIFICATION"),
    EMAIL_VERIFICATION("EMAIL VERIFICATION"),
    MOBILE_VERIFICATION("MOBILE VERIFICATION"),
    CHALLENGE("CHALLENGE"),
    FORGOT_PASSWORD("FORGOT PASSWORD"),
    FORGOT_USERNAME("FORGOT USERNAME");

    private String eventType;

    OTVCEventType(String eventType) {

        this.eventType = eventType;
    }

    public final String getEventType() {
        return this.eventType;
    }

    /**
     * Looks up a constant by exact name and returns its text, e.g. "FORGOT_PASSWORD" gives "FORGOT
     * PASSWORD". An unknown name throws IllegalArgumentException, and null throws
     * NullPointerException at equals.
     */
    public static String toString(String eventType) {
        for (OTVCEventType type : values()) {
            if (eventType.equals(type.name()))
                return type.getEventType();
        }

        throw new IllegalArgumentException(eventType);
    }
}
