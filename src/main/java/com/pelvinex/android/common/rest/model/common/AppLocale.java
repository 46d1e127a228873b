/*
 * Single-constant enum mapping English to the locale tag "en-US", which value() returns.
 */
package com.pelvinex.android.common.rest.model.common;

public enum AppLocale {
    /**
     * English
     */
    English("en-US");
    private String value;

    AppLocale(String v) {
        value = v;
    }

    public final String value() {
        return this.value;
    }

}
