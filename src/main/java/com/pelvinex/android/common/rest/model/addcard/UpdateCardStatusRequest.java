package com.pelvinex.android.common.rest.model.addcard;

import com.pelvinex.android.common.rest.model.enums.CardStatusType;

/**
 * Payment instrument(Card) activate/deactivate object
 */
public class UpdateCardStatusRequest {

    /**
     * The status of the Payment Instrument (Card, Bank Account, etc.) within VMCP.
     * The possible values indicate if the card is to be activated, deactivated or marked as lost or stolen.
     * Deactivated cards may be activated at a later date.
     * Those that are marked as lost or stolen may not be activated and a request for a renewed physical card must be submitted.
     */
    private String cardStatus;

    /**
     * @param cardStatus The status of the Payment Instrument (Card, Bank Account, etc.) within VMCP.
     * The possible values indicate if the card is to be activated, deactivated or marked as lost or stolen.
     * Deactivated cards may be activated at a later date.
     * Those that are marked as lost or stolen may not be activated and a request for a renewed physical card must be submitted.
     */
    public UpdateCardStatusRequest(CardStatusType cardStatus) {
        // Stores the enum's toString() result. A null status throws NullPointerException.
        this.cardStatus = cardStatus.toString();
    }

    public String getCardStatus() {
        return this.cardStatus;
    }

    /**
     * Accepts any string, so values are not limited to CardStatusType here.
     */
    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }
}
