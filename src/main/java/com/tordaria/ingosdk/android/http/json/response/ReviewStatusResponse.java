/*
 * Status response combining a list of ReviewStep models with a single TransactionData model,
 * beside the inherited status code and description.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.model.ReviewStep;
import com.tordaria.ingosdk.android.http.json.model.TransactionData;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

import java.util.List;

public final class ReviewStatusResponse extends MobileStatusResponse {

	public List<ReviewStep> reviewSteps;
	public TransactionData transactionData;
}
