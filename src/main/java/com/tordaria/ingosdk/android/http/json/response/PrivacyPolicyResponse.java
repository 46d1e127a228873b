/*
 * Status response holding a privacy policy as version, title and text strings.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public class PrivacyPolicyResponse extends MobileStatusResponse {

	public String policyVersion;
	public String policyTitle;
	public String policyText;
}
