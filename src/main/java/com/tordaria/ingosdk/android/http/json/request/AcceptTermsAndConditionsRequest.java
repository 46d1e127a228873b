/*
 * Request carrying a terms id and a customer id under the method name "AcceptTermsAndConditions";
 * the response type is inherited from BaseRequest.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;

public final class AcceptTermsAndConditionsRequest extends BaseRequest {

	/** The terms id. */
	public String termsId;

	/** The customer id. */
	public String customerId;

	@Override
	public final String getMethodName() {
		return "AcceptTermsAndConditions";
	}

	@Override
	public final String getProgressMessage(final Context context) {
		return context.getString(R.string.json_request_accept_terms_and_conditions);
	}
}
