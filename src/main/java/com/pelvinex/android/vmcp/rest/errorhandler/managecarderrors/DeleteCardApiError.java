/*
 * Builds the ErrorDetail for a failed request from the status code alone: the title is looked up
 * by the ErrorCode's string form and the type comes from a fixed table, never from the response
 * body.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.managecarderrors;

import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * ApiError Handler for Delete card
 */
public class DeleteCardApiError implements ApiError {

    private static Map<ErrorCode, ErrorType> errorMap = new HashMap<>();

    static {
        errorMap = new HashMap<>();
        errorMap.put(ErrorCode.CODE_400, ErrorType.FATAL_MODAL);
        errorMap.put(ErrorCode.CODE_404, ErrorType.FATAL_MODAL);
        errorMap.put(ErrorCode.CODE_409, ErrorType.FATAL_MESSAGE);
        errorMap.put(ErrorCode.CODE_500, ErrorType.FATAL_MESSAGE);
    }

    @Override
    public ErrorDetail getErrorDetail(final int responseCode, final RetrofitError cause) {
        final ErrorCode errorCode = ErrorCode.getCode(responseCode);
        final String title = VmcpApplication.getRemoteErrorHandler().getErrorString(String.valueOf(errorCode));
        // Codes absent from the table, such as 401, default to FATAL_MESSAGE, so only 400 and 404
        // produce a modal.
        final ErrorType errorType = errorMap.containsKey(errorCode) ?
                errorMap.get(errorCode) : ErrorType.FATAL_MESSAGE;
        return new ErrorDetail(responseCode, title, errorType, cause);
    }
}
