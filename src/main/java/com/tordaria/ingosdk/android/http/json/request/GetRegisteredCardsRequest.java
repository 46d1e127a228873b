/*
 * Request with no fields, named "GetRegisteredCards", that expects a MobileCardResponse and shows
 * the generic connecting text.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.MobileCardResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class GetRegisteredCardsRequest extends BaseRequest {

	@Override
	public final String getMethodName() {
		return "GetRegisteredCards";
	}

	/**
	 * RegisterCardRequest declares the same MobileCardResponse type, so both calls share one reply
	 * class.
	 */
	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return MobileCardResponse.class;
	}

	@Override
	public final String getProgressMessage(final Context context) {
		return context.getString(R.string.json_request_connecting);
	}
}
