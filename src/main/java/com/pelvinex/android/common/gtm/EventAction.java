/*
 * Enumerates event actions, each tied to a fixed display string that getAction returns exactly as
 * the constructor stored it.
 */
package com.pelvinex.android.common.gtm;

public enum EventAction {
    TAP("Tap"),
    VERIFIED_EMAIL("Verified Email"),
    UNVERIFIED_EMAIL("Unverified Email"),
    SWAP("Swap"),
    SCREEN_LOAD("Screen Load"),
    MENU_LOAD("Menu Load");

    private String action;

    EventAction(String pAction) {
        action = pAction;
    }

    public final String getAction() {
        return action;
    }


}
