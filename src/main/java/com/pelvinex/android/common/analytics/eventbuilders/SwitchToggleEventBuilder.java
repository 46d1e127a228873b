package com.pelvinex.android.common.analytics.eventbuilders;

public class SwitchToggleEventBuilder extends BaseEventBuilder {

    private static final String VALUE_ACTION_SWITCH_TOGGLE = "Toggle";

    /**
     * Label: "switch name: state (off/on)"
     * example: optInSwitch : off
     *
     * @param toggleSwitchLabel Label: "switchName: state (off/on)"
     */
    public SwitchToggleEventBuilder(String toggleSwitchLabel, String srcScreenName) {
        // Category "UX", action "Toggle"; a label such as "optInSwitch : off" is sent as given.
        super(Categories.UIUX.getValue(), VALUE_ACTION_SWITCH_TOGGLE, toggleSwitchLabel, srcScreenName);
    }

}
