package com.pelvinex.android.common.analytics.eventbuilders;

public class ModalLoadEventBuilder extends BaseEventBuilder {

    private static final String VALUE_ACTION_MODAL = "Modal";

    /**
     * Label should start with "Modal after tapping"
     *
     * @param modalName           Label should start with "Modal after tapping"
     */
    public ModalLoadEventBuilder(final String modalName) {
        // No source screen is passed, so the screen-name parameter records "NA".
        super(Categories.SCREEN_DISPLAYED.getValue(), VALUE_ACTION_MODAL, modalName, "");
    }
}
