package com.pelvinex.android.common.rest.model.signIn;

/**
 * Why the sign-in landing screen was opened; passed between screens as the constant's name.
 */
public enum SignInLandingEventType
{
   NONE, USER_LOGOUT, SESSION_TIME_OUT_FOREGROUND, SESSION_TIME_OUT_BACKGROUND, PROFILE_DELETED, PASSWORD_RESET,
   PAYMENT_ADDITIONAL_AUTH_REQUIRED, TOKEN_RENEWAL_OAUTH_FAILED, SIGN_IN_OAUTH_FAILED, QUICK_ACCESS_OAUTH_FAILED,
   USER_LOCKOUT, SIGN_IN_WITH_PASSWORD, USER_ACCOUNT_HOLD_DENY, FORGOT_PASSWORD_FLOW;

   public final String value()
   {
      return this.name();
   }

   public static SignInLandingEventType fromValue(String v)
   {
      return valueOf(v);
   }
}
