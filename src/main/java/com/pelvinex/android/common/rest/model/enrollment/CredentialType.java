/*
 * A single credential type whose wire value matches its name.
 */
package com.pelvinex.android.common.rest.model.enrollment;

public enum CredentialType {
    PASSWORD("PASSWORD");

    private String value;

    private CredentialType(String value) {
        this.value = value;
    }

    public final String value() {
        return value;
    }

    /**
     * Compares ignoring case, so password returns PASSWORD. Any unmatched input, null included,
     * throws IllegalArgumentException.
     */
    public static CredentialType fromValue(String v) {
        CredentialType[] types = values();
        int count = types.length;
        for (int i = 0; i < count; ++i) {
            CredentialType type = types[i];
            if (type.value.equalsIgnoreCase(v)) {
                return type;
            }
        }
        throw new IllegalArgumentException(v);

    }
}
