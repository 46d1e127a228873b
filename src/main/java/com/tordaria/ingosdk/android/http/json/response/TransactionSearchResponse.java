/*
 * Status response carrying a list of TransactionData models beside the inherited status code and
 * description.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.model.TransactionData;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

import java.util.List;

public final class TransactionSearchResponse extends MobileStatusResponse {

	public List<TransactionData> transactions;
}
