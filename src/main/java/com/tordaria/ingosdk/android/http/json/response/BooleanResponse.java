/*
 * Status response carrying one boolean value beside the inherited code and description.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class BooleanResponse extends MobileStatusResponse {

	public boolean value;
}
