/*
 * Plain bean for a card product type's code and description; AlertsPreference.isPrepaidCategory
 * compares the code with PREPAID, ignoring case, before it looks at the processor.
 */
package com.pelvinex.android.common.rest.model.alerts;

/**
 * CardProductType
 */

public class CardProductType {

    private String cardProductTypeCode;

    private String cardProductTypeDescription;

    public String getCardProductTypeCode() {
        return cardProductTypeCode;
    }

    public void setCardProductTypeCode(String cardProductTypeCode) {
        this.cardProductTypeCode = cardProductTypeCode;
    }

    public String getCardProductTypeDescription() {
        return cardProductTypeDescription;
    }

    public void setCardProductTypeDescription(String cardProductTypeDescription) {
        this.cardProductTypeDescription = cardProductTypeDescription;
    }
}
