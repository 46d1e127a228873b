/*
 * Records a button tap in the UX category, with the button label as the event label.
 */
package com.pelvinex.android.common.analytics.eventbuilders;

public class ButtonClickEventBuilder extends BaseEventBuilder {

    private static final String VALUE_ACTION_BUTTON_CLICK = "ButtonTap";

    public ButtonClickEventBuilder(final String btnLabel, final String srcScreenName) {
        super(Categories.UIUX.getValue(), VALUE_ACTION_BUTTON_CLICK, btnLabel, srcScreenName);
    }
}
