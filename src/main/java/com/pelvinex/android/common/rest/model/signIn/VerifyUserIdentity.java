/*
 * Builds an identity-verification post from a locale, an event type, a context key, a grant type
 * and a RequestContext. The user's input becomes the verification value, while the verification
 * type is always OTVCType.LONG.
 */
package com.pelvinex.android.common.rest.model.signIn;

import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.common.OTVCType;

public class VerifyUserIdentity extends OAuthDetails
{
    private RequestContext context;

    /**
     * Constructor to initialize the user Verification Post Data.
     * 
     * @param locale
     *            device locale
     * @param inputValue
     *            User input for idv
     */
    public VerifyUserIdentity(String locale, String inputValue, String eventType, String contextKey,
            RequestContext context, String grantType)
    {
        this.requestContext = context;
        this.grant_type = grantType;
        this.locale = locale;
        this.eventType = eventType;
        // Every instance uses OTVCType.LONG's value as the verification type; only the input value
        // varies per call.
        verificationType = OTVCType.LONG.value();
        verificationValue = inputValue;
        this.contextKey = contextKey;
    }

    private String locale;
    private String eventType;
    private String verificationType;
    private String verificationValue;
    private String contextKey;
    private RequestContext requestContext;
    private String grant_type;
}
