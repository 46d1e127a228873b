/*
 * Plain bean for a card processor's code and description; AlertsPreference.isPrepaidCategory
 * compares the code with DPS, ignoring case, and treats a missing processor as not prepaid.
 */
package com.pelvinex.android.common.rest.model.alerts;

/**
 * CardProcessor
 */

public class CardProcessor {

    private String cardProcessorCode;

    private String cardProcessorDescription;

    public String getCardProcessorCode() {
        return cardProcessorCode;
    }

    public void setCardProcessorCode(String cardProcessorCode) {
        this.cardProcessorCode = cardProcessorCode;
    }

    public String getCardProcessorDescription() {
        return cardProcessorDescription;
    }

    public void setCardProcessorDescription(String cardProcessorDescription) {
        this.cardProcessorDescription = cardProcessorDescription;
    }
}
