package com.pelvinex.cbp.external.common;

/**
 * A one-time code the user entered for a token.
 */
public class OTPRequest {
    private String date;
    private String otpValue;
    private String vProvisionedTokenID;

    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        date = value;
    }

    public String getOtpValue() {
        return otpValue;
    }

    public void setOtpValue(String value) {
        otpValue = value;
    }

    public String getVProvisionedTokenID() {
        return vProvisionedTokenID;
    }

    public void setvProvisionedTokenID(String value) {
        vProvisionedTokenID = value;
    }
}
