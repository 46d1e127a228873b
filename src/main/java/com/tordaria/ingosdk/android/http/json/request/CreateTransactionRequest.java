/*
 * Request named "CreateTransaction" with no fields beyond those of RequestContainingGeoLocation;
 * it expects a TransactionResponse.
 */
package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.RequestContainingGeoLocation;
import com.tordaria.ingosdk.android.http.json.response.TransactionResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

/**
 * ------------------------------------------------------------
 * CreateTransactionRequest - JSON Request for CreateTransaction
 * ------------------------------------------------------------
 *
 */
public final class CreateTransactionRequest extends RequestContainingGeoLocation {

	/**
	 * If instances go through Java serialization, this value must stay the same for stored
	 * instances to read back; changing it makes them fail to load.
	 */
	private static final long serialVersionUID = 1345393224885143743L;

	@Override
	public final String getMethodName() {
		return "CreateTransaction";
	}

	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return TransactionResponse.class;
	}
}
