/*
 * Request that applies a promo code for a customer within a session, under the method name
 * "AddPromoCode", expecting a PersistStatusResponse.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.PersistStatusResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public class AddPromoRequest extends BaseRequest {

	/** The promo code. */
	public String promoCode;

	/** The customer id. */
	public String customerId;

	/** The session id. */
	public String sessionId;

	/**
	 * The apply-promo text is read from string resources through the Context, so it is localized
	 * per device.
	 */
	@Override
	public String getProgressMessage(final Context context) {
		return context.getString(R.string.json_request_apply_promo);
	}

	@Override
	public String getMethodName() {
		return "AddPromoCode";
	}

	/**
	 * PersistStatusResponse is also the response type of CampaignRewardsIdsRequest and
	 * PersistTransactionAndGetFeeRequest.
	 */
	@Override
	public Class<? extends MobileStatusResponse> getResponseClass() {
		return PersistStatusResponse.class;
	}
}
