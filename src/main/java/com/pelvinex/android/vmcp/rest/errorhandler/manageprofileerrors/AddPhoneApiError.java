package com.pelvinex.android.vmcp.rest.errorhandler.manageprofileerrors;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import retrofit.RetrofitError;

/**
 * ApiError Handler for Add Phone response
 */
public class AddPhoneApiError implements ApiError {


    @Override
    public ErrorDetail getErrorDetail(final int responseCode, final RetrofitError cause) {
        ErrorDetail errorDetail;
        final ErrorCode errorCode = ErrorCode.getCode(responseCode);
        final RemoteErrorHandler errorHandler = VmcpApplication.getRemoteErrorHandler();
        // A 409 with a readable body is shown by the server's reason, which sets both title and
        // type. The reason is used as given, with no default.
        final ErrorDetailWrapper errorDetailWrapper = ErrorCode.CODE_409.equals(errorCode)
                ? ErrorDetailWrapper.getErrorDetails(cause) : null;
        if (errorDetailWrapper != null) {
            String errorReason = errorDetailWrapper.getReason();
            errorDetail = new ErrorDetail(responseCode,
                    errorHandler.getErrorString(errorReason), errorHandler.getErrorType(errorReason), cause);
        } else {
            // All other responses become a FATAL_MODAL titled by their ErrorCode.
            errorDetail = new ErrorDetail(responseCode,
                    errorHandler.getErrorString(String.valueOf(errorCode)), ErrorType.FATAL_MODAL, cause);
        }

        return errorDetail;
    }
}
