package com.pelvinex.cbp.external.common;

/**
 * The answer to a step-up method request: how many codes may be asked for and tried, and how long one lasts.
 */
public class IDVResponse {
    private String maxOTPVerificationAllowed;
    private String maxOTPRequestsAllowed;
    private String codeExpiration;

    public String getMaxOTPVerificationAllowed() {
        return maxOTPVerificationAllowed;
    }

    public void setMaxOTPVerificationAllowed(String value) {
        maxOTPVerificationAllowed = value;
    }

    public String getMaxOTPRequestsAllowed() {
        return maxOTPRequestsAllowed;
    }

    public void setMaxOTPRequestsAllowed(String value) {
        maxOTPRequestsAllowed = value;
    }

    public String getCodeExpiration() {
        return codeExpiration;
    }

    public void setCodeExpiration(String value) {
        codeExpiration = value;
    }
}
