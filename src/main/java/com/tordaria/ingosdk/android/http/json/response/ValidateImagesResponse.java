/*
 * Status response giving a boolean imagesValid flag and an accompanying validationMessage string.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

public class ValidateImagesResponse extends MobileStatusResponse {

	public boolean imagesValid;
	public String validationMessage;
}
