/*
 * Request with no fields, named "SignOut", using the inherited progress message and response type.
 */
package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;

public final class SignOutRequest extends BaseRequest {

	@Override
	public final String getMethodName() {
		return "SignOut";
	}
}
