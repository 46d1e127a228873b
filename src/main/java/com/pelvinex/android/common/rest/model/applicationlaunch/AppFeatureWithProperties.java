/*
 * Holds string names of feature properties alongside AppFeatures, plus a marker annotation with no
 * members. Its SOURCE retention means it is dropped at compile time and cannot be seen through
 * reflection.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Extensions of {@link AppFeatures} with related properties
 *
 */
public class AppFeatureWithProperties {

    public static final String AUTOPAY_WITH_ODV = "AUTOPAY_WITH_ODV";

    public static final String MANUAL_PAYMENTS = "MANUAL_PAYMENTS";

    public static final String PASSCODE = "PASSCODE";

    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureProperties {
    }
}
