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
        // Only a 409 with a readable body takes its title and type from the reason in the response body. The reason is
        // logged at info level and used as given, with no default for an empty one.
        final ErrorDetailWrapper wrapper = ErrorCode.CODE_409.equals(errorCode)
                ? ErrorDetailWrapper.getErrorDetails(cause) : null;
        if (wrapper != null) {
            String errorReason = wrapper.getReason();
            Log.i(TAG, "reason: " + errorReason);
            errorDetail = new ErrorDetail(responseCode,
                    errorHandler.getErrorString(errorReason), errorHandler.getErrorType(errorReason), cause);
        } else {
            // Every other code, and a 409 with an unreadable body, shows a FATAL_MODAL titled by its ErrorCode.
            errorDetail = new ErrorDetail(responseCode,
                    errorHandler.getErrorString(String.valueOf(errorCode)), ErrorType.FATAL_MODAL, cause);
        }

        return errorDetail;
    }
}
