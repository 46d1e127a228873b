/*
 * Declares no methods, so it serves only as a type.
 */
package com.tordaria.ingosdk.android.callback;

public interface OnTransactionApprovedHandler {
}
