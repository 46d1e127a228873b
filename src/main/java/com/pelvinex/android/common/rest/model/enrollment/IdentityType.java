/*
 * Three identity types, each tied to a wire value.
 */
package com.pelvinex.android.common.rest.model.enrollment;

public enum IdentityType {
    EMAIL("EMAIL"),
    /**
     * The wire value differs from the constant name, so fromValue accepts phone_number but throws
     * on PHONE.
     */
    PHONE("PHONE_NUMBER"),
    USERNAME("USERNAME");

    private String value;

    IdentityType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public static IdentityType fromValue(String name) {
        IdentityType[] type = IdentityType.values();
        for (IdentityType id : type) {
            if (id.getValue().equalsIgnoreCase(name)) {
                return id;
            }
        }
        throw new IllegalArgumentException(name);
    }

}
