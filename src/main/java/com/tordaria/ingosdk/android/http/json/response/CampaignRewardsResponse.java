/*
 * Status response carrying a list of CampaignReward models alongside the status code and
 * description inherited from MobileStatusResponse.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.model.CampaignReward;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

import java.util.List;

public class CampaignRewardsResponse extends MobileStatusResponse {

	public List<CampaignReward> campaignRewards;
}
