package com.pelvinex.android.common.rest.model.addcard;

/**
 * This class returns payment instrument from vmcp API. has two types:
 * PARTNER_PI - presents list of payment instruments from partner accounts which may be added to vmcp
 * PI - present list of payment instruments from vmcp account
 */
public class PaymentInstrumentResponse {

    /**
     * Null until set. The getter returns this same array, so changes to it show up in this
     * response.
     */
    private PaymentInstrument[] paymentInstruments = null;

    private ResponseType responseType;

    public void setPaymentInstruments(PaymentInstrument[] paymentInstruments){
        this.paymentInstruments = paymentInstruments;
    }
    public void setResponseType(ResponseType responseType) {
        this.responseType = responseType;
    }

    public PaymentInstrument[] getPaymentInstruments() {
        return this.paymentInstruments;
    }

    public ResponseType getResponseType() {
        return this.responseType;
    }

    /**
     * Tells callers which kind of list paymentInstruments holds.
     */
    public enum ResponseType {
        PARTNER_PI,
        PI
    }
}
