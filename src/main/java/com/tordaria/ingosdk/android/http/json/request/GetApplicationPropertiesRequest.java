/*
 * Request with no fields, named "GetApplicationProperties", that expects a StringListResponse and
 * shows the generic connecting text.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.StringListResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

/**
 * -------------------------------------------------------------------
 * GetApplicationPropertiesRequest - JSON Request for GetApplicationProperties
 * -------------------------------------------------------------------
 *
 */
public final class GetApplicationPropertiesRequest extends BaseRequest {

	@Override
	public final String getMethodName() {
		return "GetApplicationProperties";
	}

	/**
	 * StringListResponse is declared by no other request here, so the properties arrive as a list
	 * of strings rather than a dedicated type.
	 */
	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return StringListResponse.class;
	}

	/**
	 * Same connecting text as the two SSO requests and GetRegisteredCardsRequest.
	 */
	@Override
	public final String getProgressMessage(final Context context) {
		return context.getString(R.string.json_request_connecting);
	}
}
