package com.pelvinex.cbp.external.common;

/**
 * A change of the card behind tokens.
 */
public class CardMetadataUpdate {
    private String vPanEnrollmentID;
    private PaymentInstrument paymentInstrument;

    public String getVPanEnrollmentID() {
        return vPanEnrollmentID;
    }

    public void setVPanEnrollmentID(String value) {
        vPanEnrollmentID = value;
    }

    public PaymentInstrument getPaymentInstrument() {
        return paymentInstrument;
    }

    public void setPaymentInstrument(PaymentInstrument value) {
        paymentInstrument = value;
    }
}
