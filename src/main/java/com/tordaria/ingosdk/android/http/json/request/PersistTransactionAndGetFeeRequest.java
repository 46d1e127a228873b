/*
 * Request holding a transaction id and an amount under the method name
 * "PersistTransactionAndGetFees", expecting a PersistStatusResponse.
 */
package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.PersistStatusResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class PersistTransactionAndGetFeeRequest extends BaseRequest {

	public String transactionId;
	/**
	 * Held as a whole-number long, so a fractional amount cannot be expressed in this field.
	 */
	public long amount;

	@Override
	public final String getMethodName() {
		return "PersistTransactionAndGetFees";
	}

	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return PersistStatusResponse.class;
	}
}
