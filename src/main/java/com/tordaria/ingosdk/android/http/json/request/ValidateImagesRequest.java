/*
 * Request asking for one image, given by imageId, to be validated, named "ValidateImages", showing
 * the validate-images text and expecting a ValidateImagesResponse.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.ValidateImagesResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

/**
 * ------------------------------------------------------
 * ValidateImagesRequest - JSON Request for ValidateImages
 * ------------------------------------------------------
 *
 */
public final class ValidateImagesRequest extends BaseRequest {

	public String imageId;
	/**
	 * Set by the caller; this class neither fills in nor checks the timestamp, so zero stays zero.
	 */
	public long imageTimestamp;

	@Override
	public final String getMethodName() {
		return "ValidateImages";
	}

	@Override
	public final String getProgressMessage(final Context context) {
		return context.getString(R.string.json_request_validate_images);
	}

	/**
	 * No other request here declares ValidateImagesResponse as its reply type.
	 */
	@Override
	public final Class<? extends MobileStatusResponse> getResponseClass() {
		return ValidateImagesResponse.class;
	}
}
