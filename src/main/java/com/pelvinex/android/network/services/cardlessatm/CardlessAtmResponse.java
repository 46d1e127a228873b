/*
 * Carries an OTP reply read by Gson. The id, status, expiry time and code all arrive as strings,
 * and the status is turned into an enum only when asked for.
 */
package com.pelvinex.android.network.services.cardlessatm;

import com.google.gson.annotations.Expose;

public class CardlessAtmResponse {

    @Expose
    private String otpId;
    @Expose
    private String otpStatus;
    @Expose
    private String otpExpiryDateTime;
    @Expose
    private String otp;

    public String getOtp() {
        return otp;
    }

    public String getOtpExpiryDateTime() {
        return otpExpiryDateTime;
    }

    public enum OtpStatusEnum {
        ACTIVE,
        DELETED,
        EXPIRED,
        VALIDATED,
        BLOCKED,
        NOT_EXISTS,
        ERROR
    }

    public OtpStatusEnum getOtpStatusEnum() {
        OtpStatusEnum ose;
        try {
            // valueOf throws for a null field or for any text that is not an exact, case-sensitive
            // constant name, so "active" or a missing status yields ERROR.
            ose = OtpStatusEnum.valueOf(otpStatus);
        } catch (Exception e) {
            ose = OtpStatusEnum.ERROR;
        }

        return ose;
    }
}
