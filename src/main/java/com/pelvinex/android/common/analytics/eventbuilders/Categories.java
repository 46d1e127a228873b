/*
 * Fixes each event category to the string actually sent. Builders pass getValue(), so UIUX is sent
 * as "UX" and APP_EXIT as "Exit".
 */
package com.pelvinex.android.common.analytics.eventbuilders;

/**
 * Enum for the categories sent to analytics
 */
public enum Categories {

    SESSION("Session"),
    UIUX("UX"),
    SCREEN_DISPLAYED("Display"),
    CRASHES_EXCEPTIONS("UncaughtExceptions"),
    PAYMENTS("Payments"),
    API("API"),
    RUNTIME_PERMISSION("RuntimePermission"),
    GSM("GSM"),
    APP_EXIT("Exit"),
    ;

    private String value;

    Categories(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
