/*
 * Request body naming how a recipient is identified and the identifying value, serialized by Gson
 * under the listed keys.
 */
package com.pelvinex.android.common.rest.model.pushpayments;

import com.google.gson.annotations.SerializedName;

public class AliasRequest {
    @SerializedName("recipientInfoType")
    private String recipientInfoType;

    @SerializedName("recipientInfoValue")
    private String recipientInfoValue;

    public String getRecipientInfoType() {
        return recipientInfoType;
    }

    /**
     * Stores the constant's name, so PAN is sent as "PAN"; a null argument throws
     * NullPointerException.
     */
    public void setRecipientInfoType(RecipientInfoType recipientInfoType) {
        this.recipientInfoType = recipientInfoType.name();
    }

    public String getRecipientInfoValue() {
        return recipientInfoValue;
    }

    public void setRecipientInfoValue(String recipientInfoValue) {
        this.recipientInfoValue = recipientInfoValue;
    }
}
