/*
 * Request asking for the review status of the transaction given by transactionId, under the method
 * name "GetReviewStatus", expecting a ReviewStatusResponse.
 */
package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.ReviewStatusResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class GetReviewStatusRequest extends BaseRequest {

	public String transactionId;

	@Override
	public final String getMethodName() {
		return "GetReviewStatus";
	}

	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return ReviewStatusResponse.class;
	}
}
