/*
 * Enumerates authentication outcomes, each paired with a short code string returned by getType.
 */
package com.pelvinex.android.common.rest.model.sso;

public enum AuthStatus {
    TWO_FACTOR_AUTH("2FA"),
    TERMS("TNC"),
    AUTHENTICATED("AUTHENTICATED");

    private String type;

    AuthStatus(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
