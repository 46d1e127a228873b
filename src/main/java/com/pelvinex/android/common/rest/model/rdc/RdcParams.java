/*
 * Holds a customer id, card id and SSO token; it has only getters, so nothing in this class sets
 * the fields.
 */
package com.pelvinex.android.common.rest.model.rdc;

public class RdcParams
{
    private String customerId;
    private String cardId;
    private String ssoToken;

    public String getSsoToken()
    {
        return ssoToken;
    }

    public String getCustomerId()
    {
        return customerId;
    }

    public String getCardId()
    {
        return cardId;
    }
}
