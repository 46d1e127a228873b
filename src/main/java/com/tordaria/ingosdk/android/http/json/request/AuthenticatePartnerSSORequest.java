/*
 * Partner single-sign-on request that extends BaseRequest and not RequestContainingGeoLocation,
 * unlike the customer authentication requests. Its fields hold the nonce, state, partner id, SSO
 * token, client id, redirect URI and signature; it shows the connecting text and expects a
 * MobileAuthResponse.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.MobileAuthResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class AuthenticatePartnerSSORequest extends BaseRequest {

	public String nonce;
	public String state;
	public String partnerId;
	public String ssoToken;
	public String clientId;
	public String redirectUri;
	public String signature;

	@Override
	public final String getMethodName() {
		return "AuthenticatePartnerSso";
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
