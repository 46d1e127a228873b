/*
 * Request setting a new nickname on the card given by cardId, method "UpdateCardNickname".
 */
package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;

public final class UpdateCardNicknameRequest extends BaseRequest {

	public String cardId;
	public String nickname;

	@Override
	public final String getMethodName() {
		return "UpdateCardNickname";
	}
}
