/*
 * Request carrying only a transaction id under the method name "CreateTransactionAttempt"; it
 * keeps the inherited progress message.
 */
package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.CreateTransactionAttemptResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public class CreateTransactionAttemptRequest extends BaseRequest {

	/** The transaction id. */
	public String transactionId;

	@Override
	public String getMethodName() {
		return "CreateTransactionAttempt";
	}

	/**
	 * Narrows the inherited response type to the attempt-specific
	 * CreateTransactionAttemptResponse.
	 */
	@Override
	public Class<? extends MobileStatusResponse> getResponseClass() {
		return CreateTransactionAttemptResponse.class;
	}
}
