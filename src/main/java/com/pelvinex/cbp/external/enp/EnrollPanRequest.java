package com.pelvinex.cbp.external.enp;

/**
 * Enrols a card number.
 */
public class EnrollPanRequest {
    private String clientAppID;
    private String encPaymentInstrument;

    public String getClientAppID() {
        return clientAppID;
    }

    public void setClientAppID(String value) {
        clientAppID = value;
    }

    public String getEncPaymentInstrument() {
        return encPaymentInstrument;
    }

    public void setEncPaymentInstrument(String value) {
        encPaymentInstrument = value;
    }
}
