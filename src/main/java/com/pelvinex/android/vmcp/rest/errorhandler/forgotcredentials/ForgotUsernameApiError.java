/*
 * Maps failures to an ErrorDetail with types from two sources. A 404 reads the body reason and is
 * FATAL_MESSAGE, unless that reason equals the PROFILE_1016 value, which makes it
 * FATAL_MESSAGE_FORGOT_USERNAME. Every other status takes its type from a static status-to-type
 * table, falling back to FATAL_MESSAGE. The message key for non-404 statuses is built from the raw
 * int errCode, not from the ErrorCode.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.forgotcredentials;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.ReasonCode;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

public class ForgotUsernameApiError implements ApiError {

    /**
     * Filled once in the static block and only read afterwards; statuses absent from it get
     * FATAL_MESSAGE.
     */
    private static Map<ErrorCode, ErrorType> errorMap;

    static {
        errorMap = new HashMap<>();
        errorMap.put(ErrorCode.CODE_400, ErrorType.FATAL_MODAL);
        errorMap.put(ErrorCode.CODE_404, ErrorType.FATAL_MESSAGE);
        errorMap.put(ErrorCode.CODE_409, ErrorType.FATAL_MESSAGE);
        errorMap.put(ErrorCode.CODE_500, ErrorType.FATAL_MODAL);
    }

    @Override
    public ErrorDetail getErrorDetail(int errCode, RetrofitError error) {
        ErrorDetail errorDetail;
        RemoteErrorHandler handler = VmcpApplication.getRemoteErrorHandler();
        ErrorCode errorCode = ErrorCode.getCode(errCode);
        ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(error);
        if (ErrorCode.CODE_404.equals(errorCode)) {
            String errorReason;
            // A null wrapper maps to an empty reason rather than null, so the equals call below
            // has a receiver in that case.
            errorReason = errorDetailWrapper == null ? "" : errorDetailWrapper.getReason();
            String errorMessage = handler.getErrorString(errorReason);
            ErrorType errorType = ErrorType.FATAL_MESSAGE;
            // Compares against the reason code's value() string; any other 404 reason keeps
            // FATAL_MESSAGE.
            if (errorReason.equals(ReasonCode.PROFILE_1016.value())) {
                errorType = ErrorType.FATAL_MESSAGE_FORGOT_USERNAME;
            }
            errorDetail = new ErrorDetail(errCode, errorMessage, errorType, error);
        } else {
            // For example, errCode 409 looks up the key "409" and gets FATAL_MESSAGE from
            // errorMap, while errCode 400 looks up "400" and gets FATAL_MODAL.
            String errorMessage = handler.getErrorString(String.valueOf(errCode));
            ErrorType errorType = ErrorType.FATAL_MESSAGE;
            // The containsKey check keeps unmapped statuses at FATAL_MESSAGE instead of taking a
            // null from get.
            if (errorMap.containsKey(errorCode)) {
                errorType = errorMap.get(errorCode);
            }
            errorDetail = new ErrorDetail(errCode, errorMessage, errorType, error);
        }
        return errorDetail;
    }
}
