/*
 * Kinds of recipient identifier; AliasRequest.setRecipientInfoType stores the chosen constant's
 * name.
 */
package com.pelvinex.android.common.rest.model.pushpayments;

public enum RecipientInfoType {
    ALIAS,
    MERCHANT_ID,
    PAN
}
