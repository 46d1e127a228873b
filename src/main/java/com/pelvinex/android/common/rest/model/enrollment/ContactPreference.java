/*
 * Two contact preferences; fromValue needs the exact constant name, else valueOf throws.
 */
package com.pelvinex.android.common.rest.model.enrollment;

public enum ContactPreference {PRIMARY, SECONDARY;
    public final String value() {
        return name();
    }

    public static ContactPreference fromValue(String v) {
        return valueOf(v);
    }}
