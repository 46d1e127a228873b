/*
 * Gson model for one entry of a direct transaction history list. Its six fields are read from
 * same-named JSON keys and exposed through getters and setters.
 */
package com.pelvinex.android.common.rest.model.pushpayments;

import com.google.gson.annotations.SerializedName;

public class DirectTransactionHistory {
    /**
     * Fields are package-private, so code in this package can also read them directly, bypassing
     * the accessors.
     */
    @SerializedName("currencyCode")
    String  currencyCode;
    @SerializedName("status")
    String  status;
    @SerializedName("recipientName")
    String  recipientName;
    /**
     * Kept as the raw string; no date parsing or time zone handling happens here.
     */
    @SerializedName("localDateTime")
    String  localDateTime;
    @SerializedName("transactionId")
    String  transactionId;
    /**
     * Boxed Double, so a missing key gives null, and unboxing that null into a double throws
     * NullPointerException.
     */
    @SerializedName("transactionAmount")
    Double  transactionAmount;

    public String getLocalDateTime() {
        return localDateTime;
    }

    public Double getTransactionAmount() {
        return transactionAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setLocalDateTime(String localDateTime) {
        this.localDateTime = localDateTime;
    }

    public void setTransactionAmount(Double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
