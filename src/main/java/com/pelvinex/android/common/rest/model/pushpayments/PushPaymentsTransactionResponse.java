package com.pelvinex.android.common.rest.model.pushpayments;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a send-money or scan-to-pay request. A payment went through only when the status is
 * "ACCEPTED"; otherwise errorCode names the reason.
 */
public class PushPaymentsTransactionResponse {

    @SerializedName("transactionId")
    private String transactionId;

    @SerializedName("transactionStatus")
    private String transactionStatus;

    @SerializedName("errorCode")
    private String errorCode;

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
