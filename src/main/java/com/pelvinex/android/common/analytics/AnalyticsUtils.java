package com.pelvinex.android.common.analytics;

public class AnalyticsUtils {

    /**
     * Gets the label for the settings display events
     *
     * @param isEntry true if it is for the entry value otherwise pass false
     * @param isOn    true to return "On" otherwise it will return "Off"
     * @return returns the formatted analytics label; for ex: "Entry Value: On"
     */
    public static String getSettingsDisplayLabel(boolean isEntry, boolean isOn) {
        final String LABEL_ENTRY_VALUE = "Entry Value: ";
        final String LABEL_EXIT_VALUE = "Exit Value: ";
        final String LABEL_ON = "On";
        final String LABEL_OFF = "Off";
        // Examples: (true, false) gives "Entry Value: Off" and (false, true) gives "Exit Value:
        // On".
        return ((isEntry) ? (LABEL_ENTRY_VALUE) : (LABEL_EXIT_VALUE)) + ((isOn) ? (LABEL_ON) : (LABEL_OFF));
    }

}
