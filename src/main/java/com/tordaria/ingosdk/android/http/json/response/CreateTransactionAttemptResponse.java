/*
 * Status response returning the identifier of a created transaction attempt as a string.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public class CreateTransactionAttemptResponse extends MobileStatusResponse {

	public String transactionAttemptId;
}
