/*
 * Request carrying a policy id and a customer id under the method name "AcceptPrivacyPolicy", with
 * inherited progress message and response type.
 */
package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;

public class AcceptPrivacyPolicyRequest extends BaseRequest {

	/** The policy id. */
	public String policyId;

	/** The customer id. */
	public String customerId;

	@Override
	public String getMethodName() {
		return "AcceptPrivacyPolicy";
	}
}
