/*
 * Request setting a new expiration date on the card given by cardId, method
 * "UpdateCardExpiration".
 */
package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;

public final class UpdateCardExpirationRequest extends BaseRequest {

	public String cardId;
	public String expirationDate;

	@Override
	public final String getMethodName() {
		return "UpdateCardExpiration";
	}
}
