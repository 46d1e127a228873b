/*
 * OkHttp interceptor that copies each outgoing request and appends channel, app version,
 * correlation id, DFP session id, Accept and Content-Type headers before passing it down the
 * chain. Each value is added only when it is non-empty and not "UNDEFINED" (case-insensitive). For
 * the literal values that test always passes, so only the two session values can be skipped.
 */
package com.pelvinex.android.network.core;

import android.text.TextUtils;

import com.pelvinex.android.common.datastore.VmcpAppData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * Base Request Interceptor is a request interceptor
 * </p>
 */

public class BaseRequestInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {

		// Session data is read on every request, so the header values follow the current session.
		// getUserSessionData is dereferenced directly and must be set before any request is made.
		VmcpAppData sessionDataModel = VmcpAppData.getInstance();

		Request original = chain.request();
		// addHeader on this builder appends rather than replaces, so a header already on the
		// original request is sent twice.
		Request.Builder requestBuilder = original.newBuilder();


		if (!TextUtils.isEmpty("ANDROID") && !"ANDROID".equalsIgnoreCase("UNDEFINED")) {
			requestBuilder.addHeader("X-CHNL", "ANDROID");
		}

		/**
		 * Setting current app version
		 */
		String appVersion = "19.06.00";
		if (!TextUtils.isEmpty(appVersion) && !appVersion.equalsIgnoreCase("UNDEFINED")) {
			requestBuilder.addHeader("X_MBLAPP_VERSION", appVersion);
		}

		/**
		 * Set Correlation Id in the header
		 */
		String correlationId = sessionDataModel.getUserSessionData().getCorrelationId();
		if (!TextUtils.isEmpty(correlationId) && !correlationId.equalsIgnoreCase("UNDEFINED")) {
			requestBuilder.addHeader("X-CORRELATION-ID", correlationId);
		}

		/**
		 * Set DFP session id in the header
		 */
		String dfpSessionId = sessionDataModel.getUserSessionData().getDfpSessionId();
		if (!TextUtils.isEmpty(dfpSessionId) && !dfpSessionId.equalsIgnoreCase("UNDEFINED")) {
			requestBuilder.addHeader("dfpSessionID", dfpSessionId);
		}

		addAcceptHeader(requestBuilder);
		addContentTypeHeader(requestBuilder);

		Request request = requestBuilder.build();

		return chain.proceed(request);
	}

	/**
	 * <p>
	 * add accept header
	 * </p>
	 */
	protected void addAcceptHeader(Request.Builder builder) {
		String accept = "application/json";
		if (!TextUtils.isEmpty(accept) && !accept.equalsIgnoreCase("UNDEFINED")) {
			builder.addHeader("Accept", accept);
		}
	}

	/**
	 * <p>
	 * add content type header
	 * </p>
	 */
	protected void addContentTypeHeader(Request.Builder builder) {
		String contentType = "application/json";
		if (!TextUtils.isEmpty(contentType) && !contentType.equalsIgnoreCase("UNDEFINED")) {
			builder.addHeader("Content-Type", contentType);
		}

	}

}
