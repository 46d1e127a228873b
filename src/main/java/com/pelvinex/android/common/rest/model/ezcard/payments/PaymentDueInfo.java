/*
 * Carries a card's payment-due summary (credit figures, statement balance, minimum and past-due
 * amounts, the last payment and the due date) as plain text, with each public field bound to a
 * JSON key through Gson's SerializedName. The fields are public and also wrapped by plain setters
 * and getters, so direct writes and accessor calls change the same state. Nothing is parsed or
 * checked: amounts and dates keep whatever string the payload held, and a key missing from the
 * payload leaves its field null. Serializable lets an instance pass through Java serialization as
 * one object.
 */
package com.pelvinex.android.common.rest.model.ezcard.payments;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Has only the implicit no-argument constructor, so a JSON mapper or a caller builds it empty and
 * fills the fields afterwards.
 */
public class PaymentDueInfo implements Serializable {

    /**
     * Kept as a String like every field here, so any arithmetic on these amounts needs the caller
     * to parse them first.
     */
    @SerializedName("availableCredit")
    public String availableCredit;

    @SerializedName("creditLimit")
    public String creditLimit;

    @SerializedName("paymentDueDate")
    public String paymentDueDate;

    @SerializedName("statementBalance")
    public String statementBalance;

    @SerializedName("minimumPaymentAmount")
    public String minimumPaymentAmount;

    @SerializedName("lastPaymentPosted")
    public String lastPaymentPosted;

    @SerializedName("lastPaymentAmount")
    public String lastPaymentAmount;

    @SerializedName("totalAmountDueNow")
    public String totalAmountDueNow;

    @SerializedName("totalPastDueAmount")
    public String totalPastDueAmount;

    public void setAvailableCredit(String aAvailableCredit) {
        this.availableCredit = aAvailableCredit;
    }

    public void setCreditLimit(String aCreditLimit) {
        this.creditLimit = aCreditLimit;
    }

    public void setPaymentDueDate(String aPaymentDueDate) {
        this.paymentDueDate = aPaymentDueDate;
    }

    public void setStatementBalance(String aStatementBalance) {
        this.statementBalance = aStatementBalance;
    }

    public void setMinimumPaymentAmount(String aMinimumPaymentAmount) {
        this.minimumPaymentAmount = aMinimumPaymentAmount;
    }

    public void setLastPaymentPosted(String aLastPaymentPosted) {
        this.lastPaymentPosted = aLastPaymentPosted;
    }

    public void setLastPaymentAmount(String aLastPaymentAmount) {
        this.lastPaymentAmount = aLastPaymentAmount;
    }

    /**
     * The parameter name is shorter than the field's, but it still writes totalAmountDueNow, which
     * maps to the JSON key of the same name.
     */
    public void setTotalAmountDueNow(String aAmountDue) {
        this.totalAmountDueNow = aAmountDue;
    }

    public void setTotalPastDueAmount(String aPastDueAmount) {
        this.totalPastDueAmount = aPastDueAmount;
    }

    public String getAvailableCredit() {
        return availableCredit;
    }

    public String getTotalAmountDueNow() {
        return totalAmountDueNow;
    }

    public String getTotalPastDueAmount() {
        return totalPastDueAmount;
    }

    public String getLastPaymentAmount() {
        return lastPaymentAmount;
    }

    public String getLastPaymentPosted() {
        return lastPaymentPosted;
    }

    public String getMinimumPaymentAmount() {
        return minimumPaymentAmount;
    }

    public String getStatementBalance() {
        return statementBalance;
    }

    public String getPaymentDueDate() {
        return paymentDueDate;
    }

    public String getCreditLimit() {
        return creditLimit;
    }
}
