package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.response.CampaignRewardsResponse;

/**
 * REST request for the customer's campaign rewards; its URL is built by the caller.
 */
public class CampaignRewardsRequest extends GenericRestRequest {

	public CampaignRewardsRequest() {
		super(CampaignRewardsResponse.class, R.string.json_request_default);
	}
}
