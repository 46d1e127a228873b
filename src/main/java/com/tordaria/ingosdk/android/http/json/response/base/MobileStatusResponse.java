/*
 * Common base of all the response classes here, holding an integer status code and a description.
 */
package com.tordaria.ingosdk.android.http.json.response.base;

public class MobileStatusResponse {

	public int statusCode;
	public String statusDescription;
}
