package com.tordaria.ingosdk.android.http.json.request.base;

import android.content.Context;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

/**
 * An abstract class that all requests must extend from.
 */
public abstract class BaseRequest {

	/**
	 * Transient, so this UI-only flag is left out when the request is serialized. Progress is
	 * shown unless a caller sets it to false.
	 */
	public transient boolean showProgress = true;

	/**
	 * The method name found in the Ingo SDK API that this request will be used.
	 *
	 * @return The Ingo SDK API method
	 */
	public abstract String getMethodName();

	/**
	 * The progress message to display to the user while the request is made.
	 *
	 * @param context The current Android application context
	 * @return The progress message to display to the user
	 */
	public String getProgressMessage(final Context context) {
		// Generic message shared by all requests. Subclasses override it for request-specific
		// text.
		return context.getString(R.string.json_request_default);
	}

	/**
	 * The implementation of MobileStatusResponse to expect the response body
	 * to deserialize into.
	 *
	 * @return The class type of the implementation of MobileStatusResponse to expect
	 * 			in JSON response body.
	 */
	public Class<? extends MobileStatusResponse> getResponseClass() {
		// By default only the status fields are read. Subclasses override this to deserialize a
		// richer body.
		return MobileStatusResponse.class;
	}
}
