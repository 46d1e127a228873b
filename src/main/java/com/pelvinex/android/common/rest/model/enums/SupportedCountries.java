/*
 * Lists supported countries; it holds one constant, UNITED_STATES.
 */
package com.pelvinex.android.common.rest.model.enums;

public enum SupportedCountries {
    UNITED_STATES
}
