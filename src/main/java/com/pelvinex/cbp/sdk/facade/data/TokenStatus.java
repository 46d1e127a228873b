package com.pelvinex.cbp.sdk.facade.data;

/**
 * Life-cycle state of a provisioned token, as the server names it.
 */
public enum TokenStatus {
    ACTIVE("ACTIVE"),
    SUSPENDED("SUSPENDED"),
    RESUME("RESUME"),
    INACTIVE("INACTIVE"),
    DELETED("DELETED"),
    NOT_FOUND("NOT_FOUND");

    private final String value;

    TokenStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The status named by value, ignoring case, or null when none is. */
    public static TokenStatus getTokenStatus(String value) {
        for (TokenStatus status : values()) {
            if (status.value.equalsIgnoreCase(value)) {
                return status;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return value;
    }
}
