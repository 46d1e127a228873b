/*
 * One user type whose wire value equals its name.
 */
package com.pelvinex.android.common.rest.model.enrollment;

public enum UserType {
    CONSUMER("CONSUMER");

    private final String value;

    UserType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Ignores case, so consumer maps to CONSUMER. Null or any other input throws
     * IllegalArgumentException.
     */
    public static UserType fromValue(String v) {
        UserType[] types = values();
        int count = types.length;
        for (int i = 0; i < count; ++i) {
            UserType type = types[i];
            if (type.getValue().equalsIgnoreCase(v)) {
                return type;
            }
        }
        throw new IllegalArgumentException(v);

    }
}
