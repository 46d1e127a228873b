package com.pelvinex.cbp.external.common;

/**
 * An authentication code to check.
 */
public class ValidateAuthenticationCode {
    private String authenticationCode;

    public String getAuthenticationCode() {
        return authenticationCode;
    }

    public void setAuthenticationCode(String value) {
        authenticationCode = value;
    }
}
