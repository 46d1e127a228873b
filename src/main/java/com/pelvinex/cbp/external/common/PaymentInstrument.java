package com.pelvinex.cbp.external.common;

/**
 * The card behind a token, as far as the token needs it.
 */
public class PaymentInstrument {
    private String last4;
    private ExpirationDate expirationDate;
    private String paymentAccountReference;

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

    public String getPaymentAccountReference() {
        return paymentAccountReference;
    }

    public void setPaymentAccountReference(String value) {
        paymentAccountReference = value;
    }
}
