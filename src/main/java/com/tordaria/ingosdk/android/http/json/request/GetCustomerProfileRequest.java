/*
 * Request with no fields, named "GetCustomerProfile", that expects a MobileCustomerResponse and
 * keeps the inherited progress message.
 */
package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.MobileCustomerResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class GetCustomerProfileRequest extends BaseRequest {

	@Override
	public final String getMethodName() {
		return "GetCustomerProfile";
	}

	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return MobileCustomerResponse.class;
	}
}
