package com.tordaria.ingosdk.android.http.json.request;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

/**
 * The progress message and response class are chosen per instance; transient keeps both out of
 * Java serialization.
 */
public class GenericRestRequest extends BaseRequest {

	/** The message resource id. */
	transient int messageResId = R.string.json_request_default;

	/** The response class. */
	transient Class responseClass;

	/**
	 * Instantiates a new generic rest request.
	 *
	 * @param responseClass the response class
	 * @param messageResId the message res id
	 */
	public GenericRestRequest(final Class<? extends MobileStatusResponse> responseClass, final int messageResId) {
		// The raw Class field accepts null, and getResponseClass returns it unchanged.
		this.responseClass = responseClass;
		this.messageResId = messageResId;
	}

	/**
	 * Instantiates a new generic rest request.
	 *
	 * @param responseClass the response class
	 */
	public GenericRestRequest(final Class<? extends MobileStatusResponse> responseClass) {
		// Uses json_request_default, the same value the field initializer sets.
		this(responseClass, R.string.json_request_default);
	}

	@Override
	public String getProgressMessage(final Context context) {
		return context.getString(messageResId);
	}

	/**
	 * No method name; callers must handle null.
	 */
	@Override
	public String getMethodName() {
		return null;
	}

	@Override
	public Class<? extends MobileStatusResponse> getResponseClass() {
		return responseClass;
	}
}
