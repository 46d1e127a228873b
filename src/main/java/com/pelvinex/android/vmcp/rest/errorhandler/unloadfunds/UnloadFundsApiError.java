/*
 * Turns a failed Retrofit call into an ErrorDetail: the reason parsed from the error body is
 * mapped through RemoteErrorHandler to a message string and an error type, which are returned with
 * the HTTP code and the original error.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.unloadfunds;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import retrofit.RetrofitError;

public class UnloadFundsApiError implements ApiError {

    @Override
    public ErrorDetail getErrorDetail(int httpCode, RetrofitError retrofitError) {
        // Stays empty when no wrapper can be parsed, so both lookups get an empty reason, not
        // null.
        String errorReason = "";
        ErrorDetailWrapper errorWrapper = ErrorDetailWrapper.getErrorDetails(retrofitError);
        if (errorWrapper != null) {
            errorReason = errorWrapper.getReason();
        }

        RemoteErrorHandler remoteErrorHandler = VmcpApplication.getRemoteErrorHandler();

        return new ErrorDetail(httpCode, RemoteErrorHandler.getErrorString(errorReason),
                remoteErrorHandler.getErrorType(errorReason), retrofitError);
    }
}
