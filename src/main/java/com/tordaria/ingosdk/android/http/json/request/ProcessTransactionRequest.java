/*
 * Request that processes the transaction given by transactionId with the card given by cardId,
 * named "ProcessTransaction", showing the processing text and expecting a
 * ProcessingStatusResponse2.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.ProcessingStatusResponse2;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class ProcessTransactionRequest extends BaseRequest {

	/**
	 * A plain int: this class defines no allowed values for it and does not check it.
	 */
	public int processingMode;
	public String transactionId;
	public String cardId;

	@Override
	public final String getMethodName() {
		return "ProcessTransaction";
	}

	@Override
	public final String getProgressMessage(final Context context) {
		return context.getString(R.string.json_request_process_transaction);
	}

	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return ProcessingStatusResponse2.class;
	}
}
