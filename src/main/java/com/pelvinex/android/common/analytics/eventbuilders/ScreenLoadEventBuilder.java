package com.pelvinex.android.common.analytics.eventbuilders;

public class ScreenLoadEventBuilder extends BaseEventBuilder {

    private static final String VALUE_ACTION_SCREEN = "Screen";

    /**
     * Label should start with "Screen after"
     *
     * @param screenName Label should start with "Screen after"
     */
    public ScreenLoadEventBuilder(final String screenName) {
        // screenName is used both as the label and as the "&cd" screen name.
        super(Categories.SCREEN_DISPLAYED.getValue(), VALUE_ACTION_SCREEN, screenName, screenName);
    }
}
