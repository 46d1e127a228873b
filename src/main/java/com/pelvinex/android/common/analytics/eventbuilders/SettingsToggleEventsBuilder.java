/*
 * Records a settings toggle under the "Display" category, not "UX". The caller supplies both the
 * action and the label as free strings.
 */
package com.pelvinex.android.common.analytics.eventbuilders;

public class SettingsToggleEventsBuilder extends BaseEventBuilder {

    /**
     * Pairs each toggleable setting with its display text; the constructor below takes plain
     * strings and never refers to this enum.
     */
    public enum UserSettings {
        REMEMBER_ME("Remember Me"),
        QUICK_ACCESS("Quick Access"),
        QUICK_PAY("Quick Pay"),
        ALWAYS_ON("Always On");

        private String value;

        UserSettings(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    public SettingsToggleEventsBuilder(String srcScreenName, String action, String label) {
        super(Categories.SCREEN_DISPLAYED.getValue(), action, label, srcScreenName);
    }
}
