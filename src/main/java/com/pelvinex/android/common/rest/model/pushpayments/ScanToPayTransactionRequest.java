/*
 * Gson request body for a scan-to-pay transaction. It carries the amount and currency, merchant
 * category and account, a local timestamp, a flag and two nested objects, each set through its
 * setter before serialization.
 */
package com.pelvinex.android.common.rest.model.pushpayments;

import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;

public class ScanToPayTransactionRequest {
    /**
     * A BigInteger holds whole numbers only, so 1250 is sent as the JSON number 1250, and a value
     * such as 12.50 cannot be represented.
     */
    @SerializedName("amount")
    private BigInteger amount;

    @SerializedName("transactionCurrencyCode")
    private String transactionCurrencyCode;

    @SerializedName("merchantCategoryCode")
    private String merchantCategoryCode;

    /**
     * Passed through as given; no format is checked here.
     */
    @SerializedName("localTransactionDateTime")
    private String localTransactionDateTime;

    @SerializedName("merchantAccountNumber")
    private String merchantAccountNumber;

    /**
     * Primitive boolean, so it defaults to false and is always written, unlike the object fields,
     * which default Gson settings omit when null.
     */
    @SerializedName("ableToPayInd")
    private boolean ableToPayInd;

    /**
     * Serialized as a nested object under this key; when null it is left out of the JSON under
     * default Gson settings.
     */
    @SerializedName("pushFundsTransaction")
    private PushFundsTransaction pushFundsTransaction;

    @SerializedName("cardAcceptor")
    private CardAcceptor cardAcceptor;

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

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public String getLocalTransactionDateTime() {
        return localTransactionDateTime;
    }

    public void setLocalTransactionDateTime(String localTransactionDateTime) {
        this.localTransactionDateTime = localTransactionDateTime;
    }

    public String getMerchantAccountNumber() {
        return merchantAccountNumber;
    }

    public void setMerchantAccountNumber(String merchantAccountNumber) {
        this.merchantAccountNumber = merchantAccountNumber;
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
}
