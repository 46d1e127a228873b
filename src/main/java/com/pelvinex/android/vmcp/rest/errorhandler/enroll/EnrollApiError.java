/*
 * Turns failures into an ErrorDetail in two ways. For statuses 400, 403 and 409, both message and
 * type come from the reason in the error body. Every other status gets a message keyed by its
 * ErrorCode, with the type FATAL_MESSAGE.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.enroll;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import retrofit.RetrofitError;

public class EnrollApiError implements ApiError {

    @Override
    public ErrorDetail getErrorDetail(int errCode, RetrofitError error) {
        ErrorDetail errorDetail;
        RemoteErrorHandler handler = VmcpApplication.getRemoteErrorHandler();
        ErrorCode errorCode = ErrorCode.getCode(errCode);
        // For these three statuses the handler picks the ErrorType from the reason, so one status
        // can lead to different types.
        if (ErrorCode.CODE_400.equals(errorCode) || ErrorCode.CODE_403.equals(errorCode)
                || ErrorCode.CODE_409.equals(errorCode)) {
            String errorReason;
            ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(error);
            // A null wrapper leaves the reason null, and getErrorString and getErrorType both
            // receive it as is.
            errorReason = errorDetailWrapper == null ? null : errorDetailWrapper.getReason();
            String errorMessage = handler.getErrorString(errorReason);
            ErrorType errorType = handler.getErrorType(errorReason);
            errorDetail = new ErrorDetail(errCode, errorMessage, errorType, error);
        }else{
            // The key is the string form of the ErrorCode object, not the raw int errCode.
            errorDetail = new ErrorDetail(errCode, handler.getErrorString(String.valueOf(errorCode)), ErrorType.FATAL_MESSAGE, error);
        }
        return errorDetail;
    }
}
