package com.pelvinex.android.common.rest.model.addcard;

/**
 * Request sent to the server to add a card to VMCP.
 */
public class AddCardRequest {

    /**
     * The request's only field; it is null unless the caller assigns it.
     */
    public PaymentInstrument paymentInstrument;

}
