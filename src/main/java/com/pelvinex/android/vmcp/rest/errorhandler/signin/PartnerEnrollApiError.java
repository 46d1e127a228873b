/*
 * Maps every failed partner-enrollment call to an ErrorDetail of type FATAL_MODAL_SIGNOUT,
 * whatever the status code. Only the message varies: it is looked up from the string form of the
 * status's ErrorCode, and the response body is never read.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.signin;

import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import retrofit.RetrofitError;

/**
 * Partner Enroll API errors
 */

public class PartnerEnrollApiError implements ApiError {

    public PartnerEnrollApiError() {

    }

    @Override
    public ErrorDetail getErrorDetail(int httpStatusCode, RetrofitError retrofitError) {
        ErrorCode errorCode = ErrorCode.getCode(httpStatusCode);
        RemoteErrorHandler errorHandler = VmcpApplication.getRemoteErrorHandler();
        String errorString = RemoteErrorHandler.getErrorString(String.valueOf(errorCode));
        // The type is fixed, so a 400 and a 500 differ only in their message.
        ErrorType errorType = ErrorType.FATAL_MODAL_SIGNOUT;
        ErrorDetail errorDetail = new ErrorDetail(httpStatusCode, errorString, errorType, retrofitError);
        return errorDetail;
    }
}
