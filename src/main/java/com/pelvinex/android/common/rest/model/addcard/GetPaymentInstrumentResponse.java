package com.pelvinex.android.common.rest.model.addcard;

/**
 * This class returns a payment instrument.
 */
public class GetPaymentInstrumentResponse {

    /**
     * No setter, so this is null unless the deserializer assigns it.
     */
    private PaymentInstrument paymentInstrument;

    public PaymentInstrument getPaymentInstrument() {
        return this.paymentInstrument;
    }

}
