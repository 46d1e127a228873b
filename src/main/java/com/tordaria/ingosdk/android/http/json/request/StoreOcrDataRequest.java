/*
 * Request that wraps one ClientOcrData object under the method name "StoreOcrData" and shows the
 * store-OCR text; its response type is inherited.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.model.ClientOcrData;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;

public final class StoreOcrDataRequest extends BaseRequest {

	public ClientOcrData ocrData;

	@Override
	public final String getMethodName() {
		return "StoreOcrData";
	}

	@Override
	public final String getProgressMessage(final Context context) {
		return context.getString(R.string.json_request_store_ocr_data);
	}
}
