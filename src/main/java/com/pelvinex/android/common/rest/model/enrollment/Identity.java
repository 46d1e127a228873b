package com.pelvinex.android.common.rest.model.enrollment;

import java.io.Serializable;

/**
 * An identity of an enrolling user, such as its user name.
 */
public class Identity implements Serializable {
    private IdentityType type;
    private String value;

    public Identity(IdentityType type, String value) {
        this.type = type;
        this.value = value;
    }

    public IdentityType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
