package com.pelvinex.android.common.rest.model.alerts;

/**
 * Payload carrying the code sent to a prepaid card's contact.
 */
public class VerifyPrepaidContactRequest {

    private String verificationCode;

    public VerifyPrepaidContactRequest(final String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
