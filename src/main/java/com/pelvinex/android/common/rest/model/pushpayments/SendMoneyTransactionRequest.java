/*
 * Gson request body for a send-money transaction. Like the scan-to-pay request, it carries amount,
 * currency, local time, the flag and the two nested objects. In place of merchant fields, it names
 * the recipient by a type and value pair and adds a client reference id.
 */
package com.pelvinex.android.common.rest.model.pushpayments;

import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;

public class SendMoneyTransactionRequest {
    /**
     * Whole-number BigInteger, serialized as an integer JSON number.
     */
    @SerializedName("amount")
    private BigInteger amount;

    @SerializedName("transactionCurrencyCode")
    private String transactionCurrencyCode;

    /**
     * Timestamp text passed through unchanged.
     */
    @SerializedName("localTransactionDateTime")
    private String localTransactionDateTime;

    /**
     * Primitive boolean: false unless set, and written even then.
     */
    @SerializedName("ableToPayInd")
    private boolean ableToPayInd;

    @SerializedName("pushFundsTransaction")
    private PushFundsTransaction pushFundsTransaction;

    @SerializedName("cardAcceptor")
    private CardAcceptor cardAcceptor;

    /**
     * Free-form string; nothing here generates or checks it.
     */
    @SerializedName("clientReferenceId")
    private String clientReferenceId;

    /**
     * Plain string with no enum enforced, so any text passes; it is not tied to AliasRequest in
     * this class.
     */
    @SerializedName("recipientType")
    private String recipientType;

    /**
     * Sent as given alongside recipientType; no pairing or format check is done.
     */
    @SerializedName("recipientValue")
    private String recipientValue;

    public BigInteger getAmount() {
        return amount;
    }

    public void setAmount(BigInteger amount) {
        this.amount = amount;
    }

    public String getTransactionCurrencyCode() {
        return transactionCurrencyCode;
    }

    public void setTransactionCurrencyCode(String transactionCurrencyCode) {
        this.transactionCurrencyCode = transactionCurrencyCode;
    }

    public String getLocalTransactionDateTime() {
        return localTransactionDateTime;
    }

    public void setLocalTransactionDateTime(String localTransactionDateTime) {
        this.localTransactionDateTime = localTransactionDateTime;
    }

    public boolean isAbleToPayInd() {
        return ableToPayInd;
    }

    public void setAbleToPayInd(boolean ableToPayInd) {
        this.ableToPayInd = ableToPayInd;
    }

    public PushFundsTransaction getPushFundsTransaction() {
        return pushFundsTransaction;
    }

    public void setPushFundsTransaction(PushFundsTransaction pushFundsTransaction) {
        this.pushFundsTransaction = pushFundsTransaction;
    }

    public CardAcceptor getCardAcceptor() {
        return cardAcceptor;
    }

    public void setCardAcceptor(CardAcceptor cardAcceptor) {
        this.cardAcceptor = cardAcceptor;
    }

    public String getRecipientType() {
        return recipientType;
    }

    public void setRecipientType(String recipientType) {
        this.recipientType = recipientType;
    }

    public String getRecipientValue() {
        return recipientValue;
    }

    public void setRecipientValue(String recipientValue) {
        this.recipientValue = recipientValue;
    }

    public String getClientReferenceId() {
        return clientReferenceId;
    }

    public void setClientReferenceId(String clientReferenceId) {
        this.clientReferenceId = clientReferenceId;
    }
}
