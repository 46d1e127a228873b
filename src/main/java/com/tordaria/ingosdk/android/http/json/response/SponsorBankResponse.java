/*
 * Status response carrying one sponsorBankName string beside the inherited status fields.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public class SponsorBankResponse extends MobileStatusResponse{

	public String sponsorBankName;
	
}
