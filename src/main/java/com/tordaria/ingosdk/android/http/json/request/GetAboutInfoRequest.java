package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.GetAboutInfoResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

/**
 * Asks for the about page's HTML.
 */
public final class GetAboutInfoRequest extends BaseRequest {
	@Override
	public final String getMethodName() {
		return "GetAboutInfo";
	}

	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return GetAboutInfoResponse.class;
	}
}
