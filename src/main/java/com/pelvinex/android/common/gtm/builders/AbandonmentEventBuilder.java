/*
 * Builds an exit (abandonment) analytics event. create presets event "Abandonment" and category
 * "Exit", and the chained setters fill the action and label from exit enums, put a free-text
 * message into the custom-data dimension, and set the screen name.
 */
package com.pelvinex.android.common.gtm.builders;

import com.pelvinex.android.common.gtm.GTM;

public class AbandonmentEventBuilder extends BaseEventBuilder {

    private static final String EVENT = "Abandonment";
    private static final String EVENT_CATEGORY = "Exit";

    public static AbandonmentEventBuilder create() {
        AbandonmentEventBuilder eventBuilder = new AbandonmentEventBuilder();
        eventBuilder.event(EVENT);
        eventBuilder.category(EVENT_CATEGORY);

        return eventBuilder;
    }

    public AbandonmentEventBuilder exit_action(GTM.ExitAction exitAction) {
        action(exitAction.getValue());
        return this;
    }

    public AbandonmentEventBuilder message(String message) {
        gtmEvent.pushVariable(GTM.CustomDimensions.CUSTOM_DATA, message);
        return this;
    }

    public AbandonmentEventBuilder exit_label(GTM.ExitLabel label) {
        label(label.getValue());
        return this;
    }

    /**
     * Same push as the base screenName, but it returns this subtype so the chain keeps its exit_*
     * methods.
     */
    public AbandonmentEventBuilder screen(String screenName) {
        gtmEvent.pushVariable(GTM.CustomDimensions.SCREEN_NAME, screenName);
        return this;
    }


}
