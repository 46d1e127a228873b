/*
 * Risk event sub-types, each mapped to a mixed-case string that value() returns.
 */
package com.pelvinex.android.common.rest.model.common;

/**
 * Enum that represent various Risk Event Sub Types
 */

public enum RiskEventSubType {
    /**
     * Email
     */
    EMAIL("Email"),

    /**
     * Phone
     */
    PHONE("Phone"),

    /**
     * SSO
     */
    SSO("SSO"),

    /**
     * AutoTap
     */
    AUTO_TAP("AutoTap"),

    /**
     * StepUp
     */
    STEP_UP("StepUp"),

    /**
     * Password
     */
    PASSWORD("Password"),

    /**
     * Add
     */
    ADD("Add"),

    /**
     * Update
     */
    UPDATE("Update"),

    /**
     * Pin
     */
    PIN("Pin"),

    /**
     * Get
     */
    GET("Get"),

    /**
     * Attempt
     */
    ATTEMPT("Attempt"),

    /**
     * Verify
     */
    VERIFY("Verify");

    private final String value;

    RiskEventSubType(String v) {
        value = v;
    }

    public final String value() {
        return value;
    }

    /**
     * Reverse lookup by that string, not by constant name, using a case-sensitive linear scan.
     * "AutoTap" gives AUTO_TAP, while "AUTO_TAP" or null matches nothing and throws
     * IllegalArgumentException.
     */
    public static RiskEventSubType fromValue(String v) {
        for (RiskEventSubType c : RiskEventSubType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
