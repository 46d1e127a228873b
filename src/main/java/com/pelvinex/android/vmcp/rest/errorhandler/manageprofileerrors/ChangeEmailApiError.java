/*
 * Builds the ErrorDetail for a failed request, starting from a 500-titled FATAL_MESSAGE default. A
 * 409 replaces it with the title and type the remote error handler gives for the reason in the
 * response body. Other codes take both title and type from the handler, keyed by their ErrorCode.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.manageprofileerrors;

import android.text.TextUtils;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import retrofit.RetrofitError;

/**
 * ApiError Handler for Change Email response Handler
 */
public class ChangeEmailApiError implements ApiError {

    @Override
    public ErrorDetail getErrorDetail(final int responseCode, final RetrofitError cause) {
        ErrorDetail errorDetail;
        final RemoteErrorHandler errorHandler = VmcpApplication.getRemoteErrorHandler();
        // Kept only when a 409 carries no usable reason; every other code overwrites it.
        errorDetail = new ErrorDetail(responseCode, errorHandler.getErrorString(String.valueOf(ErrorCode.CODE_500)),
                ErrorType.FATAL_MESSAGE, cause);
        final ErrorCode errorCode = ErrorCode.getCode(responseCode);
        if (ErrorCode.CODE_409.equals(errorCode)) {
            // The body is parsed twice. No wrapper gives a null reason, which TextUtils.isEmpty
            // counts as empty, like a blank one.
            String errorReason = ErrorDetailWrapper.getErrorDetails(cause) != null
                    ? ErrorDetailWrapper.getErrorDetails(cause).getReason() : null;
            if (!TextUtils.isEmpty(errorReason)) {
                errorDetail = new ErrorDetail(responseCode,
                        errorHandler.getErrorString(errorReason), errorHandler.getErrorType(errorReason), cause);
            }
        } else {
            errorDetail = new ErrorDetail(responseCode, errorHandler.getErrorString(String.valueOf(errorCode)),
                    errorHandler.getErrorType(String.valueOf(errorCode)), cause);
        }
        return errorDetail;
    }
}
