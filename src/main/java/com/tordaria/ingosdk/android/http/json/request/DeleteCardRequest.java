/*
 * Request that deletes one registered card, given by cardId, under the method name "DeleteCard",
 * showing the delete-card text.
 */
package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;

public final class DeleteCardRequest extends BaseRequest {

	public String cardId;

	@Override
	public final String getMethodName() {
		return "DeleteCard";
	}

	@Override
	public final String getProgressMessage(final Context context) {
		return context.getString(R.string.json_request_delete_card);
	}
}
