package com.pelvinex.android.common.rest.model.signIn;

/**
 * Why the sign-in landing screen is being shown (passed to it as the extra KEY_LOGOUT_EVENT_TYPE).
 * The value is the constant's name, so valueOf and fromValue read back what value() wrote.
 */
public enum SignInLandingEventType {
    NONE,
    SIGN_IN_WITH_PASSWORD,
    USER_LOGOUT,
    USER_LOCKOUT,
    USER_ACCOUNT_HOLD_DENY,
    PASSWORD_RESET,
    FORGOT_PASSWORD_FLOW,
    PROFILE_DELETED,
    SESSION_TIME_OUT_FOREGROUND,
    SESSION_TIME_OUT_BACKGROUND,
    SIGN_IN_OAUTH_FAILED,
    QUICK_ACCESS_OAUTH_FAILED,
    TOKEN_RENEWAL_OAUTH_FAILED,
    PAYMENT_ADDITIONAL_AUTH_REQUIRED;

    public String value() {
        return name();
    }

    /** The constant whose value is given; NONE for a value that names none. */
    public static SignInLandingEventType fromValue(String value) {
        for (SignInLandingEventType type : values()) {
            if (type.value().equals(value)) {
                return type;
            }
        }
        return NONE;
    }
}
