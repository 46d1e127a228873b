/*
 * Records the app being left, in the "Exit" category, with the exit reason as the action.
 */
package com.pelvinex.android.common.analytics.eventbuilders;

import com.pelvinex.android.common.utils.Utility;

public class ExitEventBuilder extends BaseEventBuilder {

    public enum ExitAction {
        TIMEOUT("Timeout"),
        BACKGROUND("Background"),
        LOGOUT("Signout"),
        INVALID_SESSION("InvalidSession");

        private String value;

        ExitAction(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    public ExitEventBuilder(String screenName, ExitAction action) {
        // The label is the current time formatted by Utility.getReadableTime, taken when the
        // builder is constructed.
        super(Categories.APP_EXIT.getValue(), action.getValue(), Utility.getReadableTime(System.currentTimeMillis()), screenName);
    }
}
