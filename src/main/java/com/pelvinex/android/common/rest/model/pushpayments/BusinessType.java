/*
 * Two business kinds, MERCHANT and CONSUMER, carrying no further data.
 */
package com.pelvinex.android.common.rest.model.pushpayments;

public enum BusinessType {
    MERCHANT,
    CONSUMER
}
