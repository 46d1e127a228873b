/*
 * Maps a failed prepaid-contact verification call to an ErrorDetail. A default detail is built
 * first from the status's own message and FATAL_MODAL. Only a 422 whose body yields a reason code
 * replaces it, using the message and type looked up for that reason. Any other status, or a 422
 * with no wrapper, returns the default.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.prepaid;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import retrofit.RetrofitError;

/**
 * Verify Prepaid Contact API error Handler.
 */
public class VerifyPrepaidContactApiError implements ApiError {
    @Override
    public ErrorDetail getErrorDetail(int statusCode, RetrofitError retrofitError) {
        RemoteErrorHandler errorHandler = VmcpApplication.getRemoteErrorHandler();
        ErrorCode theErrorCode = ErrorCode.getCode(statusCode);
        String message = RemoteErrorHandler.getErrorString(String.valueOf(theErrorCode));
        ErrorType theErrorType = ErrorType.FATAL_MODAL;

        // Built before the 422 check so that every path, including a 422 whose wrapper is null,
        // returns a non-null detail.
        ErrorDetail errorDetail = new ErrorDetail(statusCode, message, theErrorType, retrofitError);
        // For a 422 with a readable response body, both the message and the type come from the
        // reason code in that body.
        if (ErrorCode.CODE_422.equals(theErrorCode)) {
            ErrorDetailWrapper errorWrapper = ErrorDetailWrapper.getErrorDetails(retrofitError);
            if (errorWrapper != null) {
                String reasonCode = errorWrapper.getReason();
                message = RemoteErrorHandler.getErrorString(reasonCode);
                // The handler decides the type here, so a 422 carrying a reason code can end up
                // with a type other than FATAL_MODAL.
                theErrorType = errorHandler.getErrorType(reasonCode);
                errorDetail = new ErrorDetail(statusCode, message, theErrorType, retrofitError);
            }
        }
        return errorDetail;
    }

}
