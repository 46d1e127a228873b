/*
 * Next screens the scan screen opens, each one closing the scanner.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model;

public enum Destination {
    AMOUNT_MANUAL_ENTRY,
    REVIEW_AMOUNT,
    ADDITIONAL_INFO
}
