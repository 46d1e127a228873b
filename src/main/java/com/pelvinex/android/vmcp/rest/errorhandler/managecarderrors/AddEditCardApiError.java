/*
 * Builds the ErrorDetail for a failed request through the shared remote error handler. For 409,
 * 422 and 403 the title and type come from the reason in the response body. Every other code is
 * titled by its ErrorCode and typed from the static errorMap. A 500-titled detail is built first,
 * so a path that finds nothing better still returns it.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.managecarderrors;

import android.text.TextUtils;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.utils.Log;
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
 * ApiError Handler for Add and Edit card
 */
public class AddEditCardApiError implements ApiError {

    /**
     * Status-to-type table used by the non-reason branch and for the default's type; codes missing
     * from it fall back to FATAL_MESSAGE.
     */
    private static Map<ErrorCode, ErrorType> errorMap = new HashMap<>();

    private static final String TAG = AddEditCardApiError.class.getSimpleName();

    static {
        errorMap.put(ErrorCode.CODE_400, ErrorType.FATAL_MODAL);
        errorMap.put(ErrorCode.CODE_401, ErrorType.FATAL_MODAL);
        errorMap.put(ErrorCode.CODE_403, ErrorType.FATAL_MODAL);
        errorMap.put(ErrorCode.CODE_404, ErrorType.FATAL_MODAL);
        errorMap.put(ErrorCode.CODE_405, ErrorType.FATAL_MODAL);
        errorMap.put(ErrorCode.CODE_409, ErrorType.FATAL_MESSAGE);
        errorMap.put(ErrorCode.CODE_500, ErrorType.FATAL_MODAL);
    }

    @Override
    public ErrorDetail getErrorDetail(final int responseCode, final RetrofitError cause) {
        final RemoteErrorHandler errorHandler = VmcpApplication.getRemoteErrorHandler();

        final ErrorCode errorCode = ErrorCode.getCode(responseCode);
        // Default: the 500 title with the 500 entry's type, FATAL_MODAL. It survives when a 409,
        // 422 or 403 body has no reason, e.g. a 422 with an empty body ends as the 500 modal.
        ErrorDetail errorDetail = new ErrorDetail(responseCode,
                errorHandler.getErrorString(String.valueOf(ErrorCode.CODE_500)),
                errorMap.get(ErrorCode.CODE_500), cause);

        if (ErrorCode.CODE_409.equals(errorCode) || ErrorCode.CODE_422.equals(errorCode)
                || ErrorCode.CODE_403.equals(errorCode)) {
            final ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(cause);
            // A missing wrapper becomes an empty reason, so both cases fail the isEmpty check
            // below.
            String reason = errorDetailWrapper == null ? "" : errorDetailWrapper.getReason();
            if (!TextUtils.isEmpty(reason)) {
                errorDetail = new ErrorDetail(responseCode, errorHandler.getErrorString(reason),
                        errorHandler.getErrorType(reason), cause);
                Log.d(TAG, "AddEdit card failed, reason:" + reason);
            }
        } else {
            // E.g. 405 gets FATAL_MODAL from the map, while a code absent from the map gets
            // FATAL_MESSAGE.
            errorDetail = new ErrorDetail(responseCode, errorHandler.getErrorString(String.valueOf(errorCode)),
                    errorMap.containsKey(errorCode) ? errorMap.get(errorCode) : ErrorType.FATAL_MESSAGE, cause);
        }

        return errorDetail;
    }
}
