/*
 * Maps each post-login step to the endpoint path that getType returns, such as "/oauth2/token/2fa"
 * for CHALLENGE_USER.
 */
package com.pelvinex.android.common.rest.model.signIn;

public enum PostLoginCallType
{
    VERIFY_IDENTITY("/oauth2/token/idv"), CHALLENGE_USER("/oauth2/token/2fa"), TERMS_AND_CONDITIONS(
            "/oauth2/token/tnc"), PARTNER_CONSUMER_ENROLL("partnerConsumer/enroll");

    private String type;

    public final String getType()
    {
        return type;
    }

    PostLoginCallType(String type)
    {
        this.type = type;
    }

}
