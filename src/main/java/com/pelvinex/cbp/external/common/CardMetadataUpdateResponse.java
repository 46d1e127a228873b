package com.pelvinex.cbp.external.common;

/**
 * The card data to apply to the tokens of one PAN enrolment.
 */
public class CardMetadataUpdateResponse {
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
