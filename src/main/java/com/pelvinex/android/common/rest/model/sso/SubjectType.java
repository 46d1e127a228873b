/*
 * Enumerates subject kinds; each code string equals its constant name, which lets
 * ExchangeIdTokenResponse restore values with valueOf.
 */
package com.pelvinex.android.common.rest.model.sso;

public enum SubjectType {
    CONSUMER("CONSUMER"),
    MERCHANT("MERCHANT"),
    PARTNER_CONSUMER("PARTNER_CONSUMER"),
    UNKNOWN("UNKNOWN");

    private String type;

    SubjectType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
