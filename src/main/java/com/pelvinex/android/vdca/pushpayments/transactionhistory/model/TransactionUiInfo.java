package com.pelvinex.android.vdca.pushpayments.transactionhistory.model;

/**
 * Ready-to-display values of one push payment row; the colors are color resource ids.
 */
public class TransactionUiInfo {
    private String recipientName;
    private String transactionId;
    private String transactionAmountWithSymbol;
    private String transactionStatus;
    private int statusTextColor;
    private int statusBackgroundColor;

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionAmountWithSymbol() {
        return transactionAmountWithSymbol;
    }

    public void setTransactionAmountWithSymbol(String transactionAmountWithSymbol) {
        this.transactionAmountWithSymbol = transactionAmountWithSymbol;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public int getStatusTextColor() {
        return statusTextColor;
    }

    public void setStatusTextColor(int statusTextColor) {
        this.statusTextColor = statusTextColor;
    }

    public int getStatusBackgroundColor() {
        return statusBackgroundColor;
    }

    public void setStatusBackgroundColor(int statusBackgroundColor) {
        this.statusBackgroundColor = statusBackgroundColor;
    }
}
