/*
 * Plain public-field holder for a campaign reward's code, texts, enabled flag and image URL, with
 * no validation.
 */
package com.tordaria.ingosdk.android.http.json.model;

public class CampaignReward
{
	//======================================================================
	// Public Members
	//======================================================================
	public String code;
	public String title;
	public String description;
	public boolean enabled;
	public String imageUrl;

}
