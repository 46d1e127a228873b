/*
 * Maps failures to an ErrorDetail. For 400, 403 and 409, the handler picks both message and type
 * from the reason in the body. Every other status gets the ErrorCode-keyed message with
 * FATAL_MESSAGE.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.forgotcredentials;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import retrofit.RetrofitError;

public class ResetPasswordApiError implements ApiError {

    @Override
    public ErrorDetail getErrorDetail(int errCode, RetrofitError error) {
        ErrorDetail errorDetail;
        RemoteErrorHandler handler = VmcpApplication.getRemoteErrorHandler();
        ErrorCode errorCode = ErrorCode.getCode(errCode);
        if (ErrorCode.CODE_400.equals(errorCode) || ErrorCode.CODE_403.equals(errorCode)
                || ErrorCode.CODE_409.equals(errorCode)) {
            String errorReason;
            ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(error);
            // A body that does not parse gives a null reason, so both lookups below receive null.
            errorReason = errorDetailWrapper == null ? null : errorDetailWrapper.getReason();
            String errorMessage = handler.getErrorString(errorReason);
            // The type depends on the reason, so two 409 responses with different reasons can be
            // shown differently.
            ErrorType errorType = handler.getErrorType(errorReason);
            errorDetail = new ErrorDetail(errCode, errorMessage, errorType, error);

        } else {
            // For example, errCode 500 uses the string form of its ErrorCode as the key, and the
            // body is not read.
            errorDetail = new ErrorDetail(errCode, handler.getErrorString(String.valueOf(errorCode)), ErrorType.FATAL_MESSAGE, error);
        }
        return errorDetail;
    }
}
