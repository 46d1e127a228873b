/*
 * Turns a failed passcode-update call into an ErrorDetail that holds the status code, a display
 * message, an error type and the original RetrofitError. A 400 is resolved through the reason code
 * read from the response body, so its message and type depend on what the server reported. Every
 * other status gets the message keyed by its ErrorCode and the FATAL_MODAL type.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.passcode;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * Call Specific Update Passcode Api Error Sub-Handler.
 */
public class UpdatePasscodeApiError implements ApiError {
    /**
     * Package-visible static map from status code to error type, filled once when the class loads,
     * with 400 and 500 both mapped to FATAL_MODAL.
     */
    static Map<ErrorCode, ErrorType> errorTypeMap;

    static {
        errorTypeMap = new HashMap<>();
        errorTypeMap.put(ErrorCode.CODE_400, ErrorType.FATAL_MODAL);
        errorTypeMap.put(ErrorCode.CODE_500, ErrorType.FATAL_MODAL);
    }

    @Override
    public ErrorDetail getErrorDetail(int statusCode, RetrofitError retrofitError) {
        RemoteErrorHandler errorHandler = VmcpApplication.getRemoteErrorHandler();
        ErrorCode errorCode = ErrorCode.getCode(statusCode);
        ErrorDetail errorDetail;

        if (ErrorCode.CODE_400.equals(errorCode)) {
            ErrorDetailWrapper detailWrapper = ErrorDetailWrapper.getErrorDetails(retrofitError);
            // When getErrorDetails returns null, the empty string is used as the reason code so
            // both lookups below still get a non-null key.
            String reasonCode = detailWrapper == null ? "" : detailWrapper.getReason();
            String errorString = RemoteErrorHandler.getErrorString(reasonCode);
            // The message comes from a static lookup and the type from the application's handler
            // instance, both keyed by the same reason code.
            ErrorType errorType = errorHandler.getErrorType(reasonCode);

            errorDetail = new ErrorDetail(statusCode, errorString, errorType, retrofitError);
        } else {
            // Non-400 statuses, including 500, are keyed by the ErrorCode's string form and never
            // by the body, and always end up FATAL_MODAL.
            String errorString = RemoteErrorHandler.getErrorString(String.valueOf(errorCode));

            errorDetail = new ErrorDetail(statusCode, errorString, ErrorType.FATAL_MODAL, retrofitError);
        }
        return errorDetail;
    }
}
