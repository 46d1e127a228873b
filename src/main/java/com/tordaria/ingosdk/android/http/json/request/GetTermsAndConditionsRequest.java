/*
 * Request with no fields, named "GetTermsAndConditions", expecting a
 * MobileTermsAndConditionsResponse; AcceptTermsAndConditionsRequest is the one that takes a terms
 * id.
 */
package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.MobileTermsAndConditionsResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class GetTermsAndConditionsRequest extends BaseRequest {
	@Override
	public final String getMethodName() {
		return "GetTermsAndConditions";
	}

	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return MobileTermsAndConditionsResponse.class;
	}
}
