/*
 * Retrofit request interceptor that adds shared headers and the appId and userId path parameters
 * to every call, reading session and user values from VmcpAppData on each request. Subclasses
 * supply the authorization header and may override the Accept or Content-Type steps.
 */
package com.pelvinex.android.vmcp.rest.service;

import android.text.TextUtils;

import com.pelvinex.android.common.datastore.VmcpAppData;

import retrofit.RequestInterceptor;

public abstract class BaseRequestInterceptor implements RequestInterceptor {
    /**
     * Fills the {appId} path placeholder; set once per interceptor.
     */
    private String appId;

    public BaseRequestInterceptor(String appId) {
        this.appId = appId;
    }

    /**
     * All the request params are intercepted here before the actual call is made.
     * @param request request wrapper that provides facade methods for request interception.
     */
    @Override
    public void intercept(final RequestFacade request) {
        // Fetched per request, so headers follow the session as it is at call time.
        VmcpAppData vmcpAppData = VmcpAppData.getInstance();
        final String appName = "ANDROID";
        // Each header is skipped when its value is empty or equals "UNDEFINED" in any letter case.
        if (!TextUtils.isEmpty(appName) && !"UNDEFINED".equalsIgnoreCase(appName)) {
            request.addHeader("X-CHNL", appName);
        }

        final String version = "";
        if (!TextUtils.isEmpty(version) && !"UNDEFINED".equalsIgnoreCase(version)) {
            request.addHeader("X_MBLAPP_VERSION", version);
        }

        final String correlationId = vmcpAppData.getUserSessionData().getCorrelationId();
        if (!TextUtils.isEmpty(correlationId) && !"UNDEFINED".equalsIgnoreCase(correlationId)) {
            request.addHeader("X-CORRELATION-ID", correlationId);
        }

        final String dfpSessionId = vmcpAppData.getUserSessionData().getDfpSessionId();
        if (!TextUtils.isEmpty(dfpSessionId) && !"UNDEFINED".equalsIgnoreCase(dfpSessionId)) {
            request.addHeader("dfpSessionID", dfpSessionId);
        }

        // Path params are only added when non-empty, so a template placeholder with no value stays
        // unfilled.
        if (!TextUtils.isEmpty(appId)) {
            request.addPathParam("appId", appId);
        }

        final String userGuid = vmcpAppData.getUserOwnedData().getUserGuid();
        if (!TextUtils.isEmpty(userGuid)) {
            request.addPathParam("userId", userGuid);
        }

        // Accept and Content-Type run before authorization, and overrides of addAcceptHeader in
        // subclasses add headers after these common ones.
        addAcceptHeader(request);
        addContentTypeHeader(request);
        addAuthorizationHeader(request);
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    abstract void addAuthorizationHeader(RequestFacade request);

    protected void addAcceptHeader(RequestFacade request) {
        final String accept = "application/json";
        if (!TextUtils.isEmpty(accept) && !"UNDEFINED".equalsIgnoreCase(accept)) {
            request.addHeader("Accept", accept);
        }
    }

    protected void addContentTypeHeader(RequestFacade request) {
        final String contentType = "application/json";
        if (!TextUtils.isEmpty(contentType) && !"UNDEFINED".equalsIgnoreCase(contentType)) {
            request.addHeader("Content-Type", contentType);
        }
    }
}
