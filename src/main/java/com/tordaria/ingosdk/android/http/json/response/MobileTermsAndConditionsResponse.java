/*
 * Status response holding terms and conditions as three strings: version, title and full text.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public final class MobileTermsAndConditionsResponse extends MobileStatusResponse {

	public String termsVersion;
	public String termsTitle;
	public String termsText;
}
