/*
 * Four values naming where a recipient-details step leads: recipient verified, verification error,
 * mobile number entry, or mobile number error.
 */
package com.pelvinex.android.vdca.pushpayments;

public enum RecipientDetailsDestination {
    VERIFY_RECIPIENT_SUCCESS, VERIFY_RECIPIENT_ERROR,
    UI_MOBILE_NUMBER_ENTRY, UI_MOBILE_NUMBER_ERROR
}
