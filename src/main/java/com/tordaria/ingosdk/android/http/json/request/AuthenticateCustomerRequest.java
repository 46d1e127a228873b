/*
 * Request named "AuthenticateCustomer" that declares no fields of its own, so all the data it
 * carries comes from RequestContainingGeoLocation; it expects a MobileAuthResponse.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.base.RequestContainingGeoLocation;
import com.tordaria.ingosdk.android.http.json.response.MobileAuthResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class AuthenticateCustomerRequest extends RequestContainingGeoLocation {

	@Override
	public final String getMethodName() {
		return "AuthenticateCustomer";
	}

	@Override
	public final String getProgressMessage(final Context context) {
		return context.getString(R.string.json_request_authenticate_customer);
	}

	/**
	 * Both SSO authentication requests declare this same MobileAuthResponse type, so all three
	 * replies can be handled alike.
	 */
	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return MobileAuthResponse.class;
	}
}
