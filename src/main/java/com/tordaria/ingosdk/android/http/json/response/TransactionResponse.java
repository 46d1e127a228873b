/*
 * Status response returning a transaction's identifier and its status, both as plain strings.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class TransactionResponse extends MobileStatusResponse {

	public String transactionId;
	public String transactionStatus;
}
