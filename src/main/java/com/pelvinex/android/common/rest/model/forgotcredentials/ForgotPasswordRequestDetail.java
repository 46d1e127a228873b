/*
 * Carries the detail part of a forgot-password request. The two constructors fill different
 * fields: one takes a user name and a credential type, and the other takes a one-time password, a
 * context key and a locale, then fixes eventType to FORGOT_PASSWORD and otpType to LONG. Anything
 * a constructor leaves out stays null until it is set, and the setters overwrite values without
 * checks.
 */
package com.pelvinex.android.common.rest.model.forgotcredentials;

import com.pelvinex.android.common.rest.model.common.EventType;
import com.pelvinex.android.common.rest.model.common.OTVCType;
import com.pelvinex.android.common.rest.model.enrollment.CredentialType;

public class ForgotPasswordRequestDetail {
    private String otp;
    private String contextKey;
    private String userName;
    private CredentialType credentialType;
    private EventType eventType;
    private OTVCType otpType;
    private String locale;

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public OTVCType getOtpType() {
        return otpType;
    }

    public void setOtpType(OTVCType otpType) {
        this.otpType = otpType;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Leaves otp, contextKey, eventType, otpType and locale null.
     */
    public ForgotPasswordRequestDetail(String aUserName,
                                       CredentialType aCredentialType) {
        setUserName(aUserName);
        setCredentialType(aCredentialType);
    }

    /**
     * eventType and otpType are fixed here, so a caller needing another event or code type must
     * call the setters afterwards. userName and credentialType stay null.
     */
    public ForgotPasswordRequestDetail(String aOTPassword, String aContextKey, String locale) {
        setOtp(aOTPassword);
        setContextKey(aContextKey);
        setEventType(EventType.FORGOT_PASSWORD);
        setOtpType(OTVCType.LONG);
        setLocale(locale);
    }


    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getContextKey() {
        return contextKey;
    }

    public void setContextKey(String contextKey) {
        this.contextKey = contextKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public CredentialType getCredentialType() {
        return credentialType;
    }

    public void setCredentialType(CredentialType credentialType) {
        this.credentialType = credentialType;
    }
}
