/*
 * Lists the events the card details screen reacts to, each paired with an int. For
 * CARD_NOT_ELIGIBLE, ERROR_TECHNICAL_ISSUE and ERROR_GSM_CARD_NOT_ELIGIBLE the int is a string
 * resource id that the fragment passes to getString. The other values are plain numbers.
 */
package com.pelvinex.android.vdca.carddetails.model;

import com.pelvinex.android.vmcp.R;

public enum CardEligibilityViewEvent {

    ERROR_GSM_CARD_NOT_ELIGIBLE(R.string.card_not_eligible),
    ERROR_TECHNICAL_ISSUE(R.string.technical_error_message),
    ERROR_CARD_NUMBER_FIELD(-3),
    ERROR_EXPIRY_FIELD(-2),
    CARD_PREFIX_INCOMPLETE(-1),
    CARD_ELIGIBLE(0),
    CARD_NOT_ELIGIBLE(R.string.card_not_eligible),
    VALIDATE_FORM(1),
    PROCEED_TO_NEXT_SCREEN(2);

    private int resourceId;

    CardEligibilityViewEvent(final int resourceId) {
        this.resourceId = resourceId;
    }

    public final int getErrorResource() {
        return resourceId;
    }
}
