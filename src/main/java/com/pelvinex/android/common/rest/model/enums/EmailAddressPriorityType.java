/*
 * Email address priorities, each built with a one-letter code; toString returns the constant name,
 * such as "PRIMARY".
 */
package com.pelvinex.android.common.rest.model.enums;

public enum EmailAddressPriorityType {

    PRIMARY("P"), SECONDARY("S");

    private String dbCode;

    private EmailAddressPriorityType(String dbCode) {
        this.dbCode = dbCode;
    }

    @Override
    public final String toString() {
        return this.name();
    }

}
