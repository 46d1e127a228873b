/*
 * Single-sign-on form of customer authentication: it adds a customer id and an SSO token to the
 * fields of RequestContainingGeoLocation, shows the generic connecting text and expects a
 * MobileAuthResponse.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.base.RequestContainingGeoLocation;
import com.tordaria.ingosdk.android.http.json.response.MobileAuthResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class AuthenticateCustomerSSORequest extends RequestContainingGeoLocation {

	/**
	 * Nothing in this class checks these two fields for null or empty values.
	 */
	public String customerId;
	public String ssoToken;

	@Override
	public final String getMethodName() {
		return "AuthenticateCustomerSSO";
	}

	@Override
	public final String getProgressMessage(final Context context) {
		return context.getString(R.string.json_request_connecting);
	}

	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return MobileAuthResponse.class;
	}
}
