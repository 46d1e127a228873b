package com.pelvinex.android.common.rest.model.addcard;

import java.io.Serializable;

/**
 * This class contains response to adding a new payment instrument(Card) to VMCP.
 */
public class AddPaymentInstrumentResponse implements Serializable{

    /**
     * This class has no setters, so both fields hold whatever the deserializer assigned, or null.
     */
    private String panGuid;

    private String cardArtImage;

    /**
     * @return a system assigned payment instrument(card) identifier
     */
    public String getPanGuid() {
        return this.panGuid;
    }

    /**
     * @return the image that will be used to represent the card within the app
     */
    public String getCardArtImage() {
        return this.cardArtImage;
    }

}
