/*
 * Request pairing one campaign id with an array of reward ids; it expects a PersistStatusResponse
 * and keeps the inherited progress message.
 */
package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.PersistStatusResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public class CampaignRewardsIdsRequest extends BaseRequest {

	/** The campaign id. */
	public String campaignId;

	/** The reward ids. */
	public String[] rewardIds;

	@Override
	public String getMethodName() {
		return null;
	}

	/**
	 * Same response type as AddPromoRequest and PersistTransactionAndGetFeeRequest.
	 */
	@Override
	public Class<? extends MobileStatusResponse> getResponseClass() {
		return PersistStatusResponse.class;
	}
}
