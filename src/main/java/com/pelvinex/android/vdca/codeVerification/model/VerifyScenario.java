/*
 * Selects how the fragment builds the verify request; only one scenario exists.
 */
package com.pelvinex.android.vdca.codeVerification.model;

public enum VerifyScenario {
    CARD_LINKED_WITH_MOBILE_VERIFICATION,

}
