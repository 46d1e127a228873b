/*
 * Strategy that converts an HTTP status and its error into an ErrorDetail.
 */
package com.pelvinex.android.vmcp.rest.errorhandler;

import retrofit.RetrofitError;

public interface ApiError {

    ErrorDetail getErrorDetail(int errorCode, RetrofitError error);
}
