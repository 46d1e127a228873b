/*
 * Enumerates event labels. Some strings are plain text and others are String.format templates with
 * %s or positional %1$s and %2$s slots, which getAsFormattedText fills. getLabel returns the raw
 * string, so for templates the placeholders come back unfilled.
 */
package com.pelvinex.android.common.gtm;

public enum EventLabel {
    ALLOW_ATM_TRANSACTIONS("Allow ATM Transactions"),
    HAMBURGER("Hamburger"),
    VERIFIED("Verified"),
    UNVERIFIED("Unverified"),
    SUCCESSFUL("Successful"),
    PAY_IN_STORE_CONFIRMATION("You're ready to Pay In-Store"),
    CARD("Card"),
    ACCOUNTS("Accounts"),

    TRANSFER_FUNDS_SUCCESS_MSG("Successfully %s transferred amount"),
    CARD_BALANCE_TOGGLE("Card balance Toggle: %s"),
    TAP_LOGO("Tap the logo on the sign in screen to quickly view your card balances without entering username and password: %s"),
    ENABLE_PAY_IN_STORE("Enable Pay In-Store in Quick access: %s"),
    SOUND("Sounds: %s"),
    ALLOW_PERMISSION_ISSUER("Allow %1$s to %2$s"),
    ENROLL_BY_CARD("Enroll by Card"),
    FINGERPRINT("Finger print : %s"),
    ENROLL_SUCCESS("Your account has been created"),

    CUSTOM_FEATURE("%s");

    private final String label;
    EventLabel(String label){
        this.label = label;
    }
    public final String getLabel(){
        return label;
    }
    /**
     * Passes args straight to String.format. For example, ALLOW_PERMISSION_ISSUER with ("X", "Y")
     * yields "Allow X to Y", and SOUND with ("On") yields "Sounds: On". Too few arguments for a
     * template throws MissingFormatArgumentException, while extra arguments are ignored, so plain
     * labels come back unchanged.
     */
    public final String getAsFormattedText(Object... args){
        return String.format(label, args);
    }
}
