/*
 * Status response carrying one aboutInfo string beside the inherited status fields.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public class GetAboutInfoResponse extends MobileStatusResponse{

	public String aboutInfo;
	
}
