/*
 * Builds toggle events preset with category "Button" and action "Toggle"; the caller supplies the
 * event name, label and screen through chained setters that return this subtype.
 */
package com.pelvinex.android.common.gtm.builders;

import com.pelvinex.android.common.gtm.GTM;

public class ButtonToggleBuilder extends BaseEventBuilder {
    private static final String EVENT = "Toggle";
    private static final String EVENT_ACTION = "Toggle";
    private static final String EVENT_CATEGORY = "Button";

    public static ButtonToggleBuilder create() {
        ButtonToggleBuilder eventBuilder = new ButtonToggleBuilder();
        eventBuilder.category(EVENT_CATEGORY);
        eventBuilder.action(EVENT_ACTION);
        return eventBuilder;
    }

    public ButtonToggleBuilder eventName(String eventName) {
        // Goes through the base event check, so a null or empty name throws
        // IllegalArgumentException.
        event(eventName);
        return this;
    }

    public ButtonToggleBuilder screen(String screenName) {
        gtmEvent.pushVariable(GTM.CustomDimensions.SCREEN_NAME, screenName);
        return this;
    }

    public ButtonToggleBuilder eventLabel(String eventLabel) {
        label(eventLabel);
        return this;
    }
}
