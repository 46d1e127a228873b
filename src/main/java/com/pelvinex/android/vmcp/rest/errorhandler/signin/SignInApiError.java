/*
 * Maps a failed sign-in call to an ErrorDetail. A fallback detail with the 500 message and type is
 * built first. A 400 is then resolved from the response body's error description or its error
 * field. Any other status uses its own message and a per-status type from a static map. If
 * anything in the body handling throws, the exception message is logged and the detail assigned
 * last is returned.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.signin;

import android.text.TextUtils;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.utils.Log;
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

/**
 * Sign In API error Handler.
 */
public class SignInApiError implements ApiError {
    private static final String TAG = SignInApiError.class.getSimpleName();

    /**
     * Holds the types for non-400 statuses, and a status with no entry gets FATAL_MESSAGE. For
     * example, 403 gives FATAL_MODAL_SIGNOUT and 404 gives FATAL_MESSAGE_SIGN_IN.
     */
    private static Map<ErrorCode, ErrorType> errorMap;

    static {
        errorMap = new HashMap<>();
        errorMap.put(ErrorCode.CODE_401, ErrorType.FATAL_MESSAGE_SIGN_IN);
        errorMap.put(ErrorCode.CODE_403, ErrorType.FATAL_MODAL_SIGNOUT);
        errorMap.put(ErrorCode.CODE_404, ErrorType.FATAL_MESSAGE_SIGN_IN);
        errorMap.put(ErrorCode.CODE_405, ErrorType.FATAL_MESSAGE_SIGN_IN);
        errorMap.put(ErrorCode.CODE_409, ErrorType.FATAL_MESSAGE_SIGN_IN);
        errorMap.put(ErrorCode.CODE_500, ErrorType.FATAL_MODAL);
    }

    @Override
    public ErrorDetail getErrorDetail(int statusCode, RetrofitError retrofitError) {
        RemoteErrorHandler errorHandler = VmcpApplication.getRemoteErrorHandler();
        // Starts the fallback detail. Because 500 is in the map, it always begins as the 500
        // message with FATAL_MODAL, and it is what gets returned if the try block throws before
        // replacing it.
        String errorString = RemoteErrorHandler.getErrorString(String.valueOf(ErrorCode.CODE_500));
        ErrorCode tempErrorCode = ErrorCode.CODE_500;
        ErrorType errorType = errorMap.containsKey(tempErrorCode) ? errorMap.get(tempErrorCode) : ErrorType.FATAL_MESSAGE;
        ErrorDetail errorDetail = new ErrorDetail(statusCode, errorString, errorType, retrofitError);

        ErrorCode theErrorCode = ErrorCode.getCode(statusCode);

        try {
            ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(retrofitError);
            // Both fields stay null when no wrapper comes back, which sends a 400 to the generic
            // message below.
            String errorDescription = errorDetailWrapper == null ? null : errorDetailWrapper.getErrorDescription();
            String errorCode = errorDetailWrapper == null ? null : errorDetailWrapper.getError();

            if (ErrorCode.CODE_400.equals(theErrorCode)) {
                // The description checks run in order and contains matches anywhere in the text.
                // So a description that holds both the ICM_1006 and ICM_1025 values is treated as
                // ICM_1006.
                if (!TextUtils.isEmpty(errorDescription) && errorDescription.contains(ReasonCode.ICM_1006.value())) {
                    errorString = RemoteErrorHandler.getErrorString(ReasonCode.ICM_1006.value());
                    errorType = errorHandler.getErrorType(ReasonCode.ICM_1006.value());
                    errorDetail = new ErrorDetail(statusCode, errorString, errorType, retrofitError);
                } else if (!TextUtils.isEmpty(errorDescription) && errorDescription.contains(ReasonCode.ICM_1025.value())) {
                    errorString = RemoteErrorHandler.getErrorString(ReasonCode.ICM_1025.value());
                    errorType = errorHandler.getErrorType(ReasonCode.ICM_1025.value());
                    errorDetail = new ErrorDetail(statusCode, errorString, errorType, retrofitError);
                } else if (errorCode != null) {
                    errorString = RemoteErrorHandler.getErrorString(errorCode);
                    errorType = errorHandler.getErrorType(errorCode);
                    errorDetail = new ErrorDetail(statusCode, errorString, errorType, retrofitError);
                } else {
                    // Generic message for all other failure scenarios.
                    errorString = RemoteErrorHandler.getGenericErrorString();
                    errorDetail = new ErrorDetail(statusCode, errorString,
                            ErrorType.FATAL_MESSAGE, retrofitError);
                }
            } else {
                // Other statuses ignore the body's content, so a missing body still gives the
                // status's own message and type.
                errorString = RemoteErrorHandler.getErrorString(String.valueOf(theErrorCode));
                // For example, a 401 gets FATAL_MESSAGE_SIGN_IN, and any status without an entry
                // falls back to FATAL_MESSAGE.
                errorType = errorMap.containsKey(theErrorCode) ? errorMap.get(theErrorCode) : ErrorType.FATAL_MESSAGE;
                errorDetail = new ErrorDetail(statusCode, errorString, errorType, retrofitError);
            }
        } catch (Exception e) {
            // The exception is only logged, and errorDetail keeps whichever value was assigned
            // last before the throw.
            Log.e(TAG, e.getMessage());
        }
        return errorDetail;
    }
}
