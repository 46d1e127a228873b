/*
 * Contact channels, each pairing a display string with a GTM custom-dimension label. SMS and
 * PHONE_NUMBER share both the string "PHONE NUMBER" and the TEXT label.
 */
package com.pelvinex.android.common.rest.model.common;

import com.pelvinex.android.common.gtm.GTM;

/**
 * Contact type
 */
public enum ContactType {
    EMAIL("EMAIL", GTM.CustomDimensions.EMAIL),
    PHONE_NUMBER("PHONE NUMBER", GTM.CustomDimensions.TEXT),
    SMS("PHONE NUMBER", GTM.CustomDimensions.TEXT),
    PUSH("PUSH", GTM.CustomDimensions.PUSH_NOTIFICATION);

    private String contactType;
    private GTM.CustomDimensions gtmLabel;

    ContactType(String contactType, GTM.CustomDimensions label) {
        this.contactType = contactType;
        this.gtmLabel = label;
    }

    public final String getContactType() {
        return this.contactType;
    }

    /**
     * Returns the constant name, e.g. "SMS", not the contactType string.
     */
    public final String value() {
        return name();
    }

    public static ContactType fromValue(String v) {
        // Matches constant names exactly via valueOf. "SMS" works, "PHONE NUMBER" throws
        // IllegalArgumentException and null throws NullPointerException.
        return valueOf(v);
    }

    public final GTM.CustomDimensions getGtmLabel() {
        return gtmLabel;
    }
}
