package com.pelvinex.cbp.external.common;

/**
 * Fields every token info carries.
 */
public class TokenInfoAbstraction {
    private String tokenStatus;
    private String last4;
    private ExpirationDate expirationDate;
    private String tokenRequestorID;
    private String paymentAccountReference;

    public String getTokenStatus() {
        return tokenStatus;
    }

    public void setTokenStatus(String value) {
        tokenStatus = value;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String value) {
        last4 = value;
    }

    public ExpirationDate getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(ExpirationDate value) {
        expirationDate = value;
    }

    public String getTokenRequestorID() {
        return tokenRequestorID;
    }

    public void setTokenRequestorID(String value) {
        tokenRequestorID = value;
    }

    public String getPaymentAccountReference() {
        return paymentAccountReference;
    }

    public void setPaymentAccountReference(String value) {
        paymentAccountReference = value;
    }
}
