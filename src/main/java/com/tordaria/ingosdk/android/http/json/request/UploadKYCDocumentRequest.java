/*
 * Request that wraps one KycDocument under the method name "UploadKYCDocument", shows the upload
 * text and keeps the inherited response type.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.model.KycDocument;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;

public final class UploadKYCDocumentRequest extends BaseRequest {

	public KycDocument kycDocument;

	@Override
	public final String getMethodName() {
		return "UploadKYCDocument";
	}

	@Override
	public final String getProgressMessage(final Context context) {
		return context.getString(R.string.json_request_upload_kyc_document);
	}
}
