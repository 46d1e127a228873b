/*
 * Status response carrying one stringValue beside the inherited status code and description.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class StringResponse extends MobileStatusResponse {

	public String stringValue;
}
