/*
 * Builds the ErrorDetail for a failed request, starting from a 500-titled FATAL_MODAL default.
 * When a cause is present, its body reason is read first. After that, 400 and 403 use the reason's
 * title and type, and other codes get a modal titled by their ErrorCode.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.manageprofileerrors;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import retrofit.RetrofitError;

/**
 * APIError Handler for Verify Contact response error handler
 */
public class VerifyContactApiError implements ApiError {

    @Override
    public ErrorDetail getErrorDetail(final int responseCode, final RetrofitError cause) {
        ErrorDetail errorDetail;
        final RemoteErrorHandler errorHandler = VmcpApplication.getRemoteErrorHandler();
        final ErrorCode errorCode = ErrorCode.getCode(responseCode);
        errorDetail = new ErrorDetail(responseCode, errorHandler.getErrorString(String.valueOf(ErrorCode.CODE_500)),
                ErrorType.FATAL_MODAL, cause);
        // A null cause keeps the default, since there is no body to read.
        if (cause != null) {
            try {
                // Read before the code check, so if reading throws, even a 404 keeps the 500
                // default instead of its own title.
                String errorReason = ErrorDetailWrapper.getErrorDetails(cause).getReason();
                if (ErrorCode.CODE_400.equals(errorCode) || ErrorCode.CODE_403.equals(errorCode)) {
                    errorDetail = new ErrorDetail(responseCode, errorHandler.getErrorString(errorReason),
                            errorHandler.getErrorType(errorReason), cause);
                } else {
                    errorDetail = new ErrorDetail(responseCode, errorHandler.getErrorString(String.valueOf(errorCode)), ErrorType.FATAL_MODAL, cause);
                }
            } catch (Exception e) {
                // Any failure while reading or looking up is only logged, and the default detail
                // is returned.
                Log.e(VerifyContactApiError.class.getSimpleName(), e.getMessage());
            }
        }

        return errorDetail;
    }
}
