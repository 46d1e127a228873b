/*
 * Enumerates event names. Each constant holds the display string passed to its constructor, and
 * getEvent returns that string unchanged, with no formatting and no lookup by text.
 */
package com.pelvinex.android.common.gtm;

public enum Event {

    PRIMARY_EMAIL("Primary Email"),
    OTHER_EMAIL("Other Email"),
    SELECT_CARD_TAP("Select Card Tap"),
    CARD_SWAP("Card Swap"),
    SOUNDS_TOGGLE("Sounds Toggle"),
    FINGERPRINT_TOGGLE("Finger Print Toggle"),

    CUSTOM_FEATURE_EVENT("Issuer Feature Link Tap"),
    CUSTOM_FEATURE_SCREEN_LOAD("Issuer Feature Screen Load");


    private String event;

    Event(String pEvent) {
        event = pEvent;
    }

    public final String getEvent() {
        return event;
    }
}
