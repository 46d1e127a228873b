package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.PrivacyPolicyResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

/**
 * Asks for the privacy policy the customer must accept.
 */
public class GetPrivacyPolicyRequest extends BaseRequest {

	/** The policy id. */
	public String policyId;

	/** The customer id. */
	public String customerId;

	@Override
	public String getMethodName() {
		return "GetPrivacyPolicy";
	}

	@Override
	public Class<? extends MobileStatusResponse> getResponseClass() {
		return PrivacyPolicyResponse.class;
	}
}
