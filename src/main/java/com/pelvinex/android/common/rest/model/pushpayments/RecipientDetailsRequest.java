/*
 * Request body for looking up a recipient, combining a business kind, an AliasRequest and a sender
 * identifier.
 */
package com.pelvinex.android.common.rest.model.pushpayments;

import com.google.gson.annotations.SerializedName;

public class RecipientDetailsRequest {
    /**
     * A plain string rather than BusinessType, so any text is accepted;
     * BusinessType.MERCHANT.name() gives "MERCHANT".
     */
    @SerializedName("businessType")
    private String businessType;

    /**
     * Serialized as a nested JSON object holding recipientInfoType and recipientInfoValue.
     */
    @SerializedName("aliasRequest")
    private AliasRequest aliasRequest;

    @SerializedName("senderPanGuid")
    private String senderPanGuid;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public AliasRequest getAliasRequest() {
        return aliasRequest;
    }

    public void setAliasRequest(AliasRequest aliasRequest) {
        this.aliasRequest = aliasRequest;
    }

    public String getSenderPanGuid() {
        return senderPanGuid;
    }

    public void setSenderPanGuid(String senderPanGuid) {
        this.senderPanGuid = senderPanGuid;
    }
}
