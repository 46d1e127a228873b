/*
 * String keys naming the screen a user came from when opening alert settings, plus an annotation
 * with source retention for marking values meant to be one of these keys.
 */
package com.pelvinex.android.common.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AlertsFlow {
    //indicate the origin screen for navigating to alert settings
    public static final String QUICK_ALERTS = "QUICK_ALERTS";
    public static final String PREPAID_CARD = "PREPAID_CARD";
    public static final String NONPREPAID_CARD = "NONPREPAID_CARD";
    public static final String PROFILE = "PROFILE";
    public static final String UNUSUAL_ACTIVITY = "UNUSUAL_ACTIVITY";

    @Retention(RetentionPolicy.SOURCE)
    public @interface OriginScreenDef {
    }
}
