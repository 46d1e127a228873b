/*
 * Maps failures to an ErrorDetail by status. 400 and 403 both take their message from the reason
 * in the parsed body but differ in type: FATAL_MESSAGE for 400, FATAL_MODAL_FORGOT_PASSWORD_FLOW
 * for 403. Any other status uses the ErrorCode-keyed message as FATAL_MESSAGE. The body is parsed
 * once up front, and a null wrapper is handled by passing a null reason on.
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

public class ForgotPasswordVerifyOtpApiError implements ApiError {

    @Override
    public ErrorDetail getErrorDetail(int errCode, RetrofitError error) {
        ErrorCode errorCode;
        RemoteErrorHandler handler = VmcpApplication.getRemoteErrorHandler();
        errorCode = ErrorCode.getCode(errCode);
        ErrorDetail errorDetail;
        // Parsed before the status check, so parsing happens even for statuses whose branch never
        // reads it.
        ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(error);
        if (ErrorCode.CODE_400.equals(errorCode)) {
            String errorReason;
            // A null wrapper gives a null reason, handed straight to getErrorString; what comes
            // back is up to the handler.
            errorReason = errorDetailWrapper == null ? null : errorDetailWrapper.getReason();
            String errorMessage = handler.getErrorString(errorReason);
            errorDetail = new ErrorDetail(errCode, errorMessage, ErrorType.FATAL_MESSAGE, error);
        } else if (ErrorCode.CODE_403.equals(errorCode)) {
            String errorReason = errorDetailWrapper == null ? null : errorDetailWrapper.getReason();
            String errorMessage = handler.getErrorString(errorReason);
            errorDetail = new ErrorDetail(errCode, errorMessage, ErrorType.FATAL_MODAL_FORGOT_PASSWORD_FLOW, error);
        } else {
            // For example, a status other than 400 or 403 looks up the string form of its
            // ErrorCode and never reads the body reason.
            String errorMessage = handler.getErrorString(String.valueOf(errorCode));
            errorDetail = new ErrorDetail(errCode, errorMessage, ErrorType.FATAL_MESSAGE, error);
        }
        return errorDetail;
    }
}
