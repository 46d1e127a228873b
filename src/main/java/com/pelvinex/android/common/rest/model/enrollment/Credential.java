package com.pelvinex.android.common.rest.model.enrollment;

import java.io.Serializable;

/**
 * A credential of an enrolling user: its type and its value (the password).
 */
public class Credential implements Serializable {
    private CredentialType type;
    private String value;

    public Credential(String value) {
        this.type = CredentialType.PASSWORD;
        this.value = value;
    }

    public CredentialType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
