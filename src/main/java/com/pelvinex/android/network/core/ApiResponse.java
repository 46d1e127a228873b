/*
 * Pairs a decoded body with its raw Retrofit response and lifts the Authentication-Info header out
 * of it.
 */
package com.pelvinex.android.network.core;

import okhttp3.Headers;

import retrofit2.Response;

/**
 * <p>
 * Api Response
 * </p>
 */
public class ApiResponse<T> {
    private static final String AUTHENTICATION_INFO = "Authentication-Info";
    public final T data;
    public final Response response;
    public String authenticationInfo;

    public ApiResponse(T data, Response response) {
        this.data = data;
        this.response = response;
        // With no response the header value is an empty string. With a response that lacks the
        // header it stays null, so callers must handle both cases.
        if (this.response == null) {
            authenticationInfo = "";
            return;
        }
        Headers headers = this.response.headers();
        if (headers != null && headers.size() > 0 && headers.get(AUTHENTICATION_INFO) != null) {
            this.authenticationInfo = headers.get(AUTHENTICATION_INFO);
        }
    }
}
