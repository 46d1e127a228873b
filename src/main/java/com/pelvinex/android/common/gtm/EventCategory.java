/*
 * Enumerates event categories with fixed display strings; getCategory returns the string each
 * constant was built with, and nothing changes it afterwards.
 */
package com.pelvinex.android.common.gtm;

public enum EventCategory {

    MENU("Menu"),
    DISPLAY("Display"),
    CARD("Card"),
    SWAP("Swap"),
    SCREEN_LOAD("Screen Load"),
    BUTTON("Button"),
    MENU_LOAD("Menu Load"),
    LINK("Link");

    private String category;

    EventCategory(String pCategory) {
        category = pCategory;
    }

    public final String getCategory() {
        return category;
    }
}
