/*
 * Request cancelling a customer's transaction with a reason, under the method name
 * "CancelTransaction".
 */
package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;

public final class CancelTransactionRequest extends BaseRequest {

	public String customerId;
	public String transactionId;
	public String reason;

	@Override
	public final String getMethodName() {
		return "CancelTransaction";
	}
}
