/*
 * Request for one page of transaction history, named "GetTransactionHistory", that shows the
 * fetching-history text and expects a TransactionSearchResponse.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.TransactionSearchResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class GetTransactionHistoryRequest extends BaseRequest {

	/**
	 * Neither field is checked here: any int page index, negative included, and any date string,
	 * null included, is accepted.
	 */
	public int pageIndex;
	public String startDate;

	@Override
	public final String getMethodName() {
		return "GetTransactionHistory";
	}

	@Override
	public final String getProgressMessage(Context context) {
		return context.getString(R.string.json_request_fetching_transaction_history);
	}

	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return TransactionSearchResponse.class;
	}
}
