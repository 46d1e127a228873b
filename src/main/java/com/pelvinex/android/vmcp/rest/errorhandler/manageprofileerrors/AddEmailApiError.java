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
 * ApiError Handler for Add email response
 */
public class AddEmailApiError implements ApiError {

    private static final String TAG = AddEmailApiError.class.getSimpleName();

    @Override
    public ErrorDetail getErrorDetail(final int responseCode, final RetrofitError cause) {
        ErrorDetail errorDetail;
        final ErrorCode errorCode = ErrorCode.getCode(responseCode);
        final RemoteErrorHandler errorHandler = VmcpApplication.getRemoteErrorHandler();
        // Only a 409 takes its title and type from the reason in the response body. The reason is
        // logged at info level and used as given, with no default for an empty one.
        if (ErrorCode.CODE_409.equals(errorCode)) {
            String errorReason = ErrorDetailWrapper.getErrorDetails(cause).getReason();
            Log.i(TAG, "reason: " + errorReason);
            errorDetail = new ErrorDetail(responseCode,
                    errorHandler.getErrorString(errorReason), errorHandler.getErrorType(errorReason), cause);
        } else {
            // Every other code shows a FATAL_MODAL titled by its ErrorCode.
            errorDetail = new ErrorDetail(responseCode,
                    errorHandler.getErrorString(String.valueOf(errorCode)), ErrorType.FATAL_MODAL, cause);
        }

        return errorDetail;
    }
}
