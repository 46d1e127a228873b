/*
 * Request asking whether one card BIN is allowed, named "IsBinAllowed", with the answer as a
 * BooleanResponse.
 */
package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.BooleanResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class IsBinAllowedRequest extends BaseRequest {

	public String bin;

	@Override
	public final String getMethodName() {
		return "IsBinAllowed";
	}

	/**
	 * ValidateCustomerKycQuestionsRequest declares the same BooleanResponse type.
	 */
	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return BooleanResponse.class;
	}
}
