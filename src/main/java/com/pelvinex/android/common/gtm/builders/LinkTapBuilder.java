/*
 * Builds link tap events with category "Link" and action "Tap". link sets the event to the text
 * plus " Link Tap" and the label to the text, and screen and subScreen add screen dimensions.
 */
package com.pelvinex.android.common.gtm.builders;

import com.pelvinex.android.common.gtm.GTM;

public class LinkTapBuilder extends BaseEventBuilder {

    private static final String EVENT = " Link Tap";
    private static final String EVENT_ACTION = "Tap";
    private static final String EVENT_CATEGORY = "Link";

    public static LinkTapBuilder create() {
        LinkTapBuilder eventBuilder = new LinkTapBuilder();
        eventBuilder.category(EVENT_CATEGORY);
        eventBuilder.action(EVENT_ACTION);
        return eventBuilder;
    }

    public LinkTapBuilder link(String linkText) {
        event(linkText + EVENT);
        label(linkText);
        return this;
    }

    /**
     * Lets the event prefix differ from the label: link("Terms", "Footer Terms") gives event
     * "Footer Terms Link Tap" and label "Terms".
     */
    public LinkTapBuilder link(String label, String event) {
        event(event + EVENT);
        label(label);
        return this;
    }

    public LinkTapBuilder screen(String screen) {
        gtmEvent.pushVariable(GTM.CustomDimensions.SCREEN_NAME, screen);
        return this;
    }

    public LinkTapBuilder subScreen(String subScreen) {
        gtmEvent.pushVariable(GTM.CustomDimensions.SUB_SCREEN, subScreen);
        return this;
    }

}
