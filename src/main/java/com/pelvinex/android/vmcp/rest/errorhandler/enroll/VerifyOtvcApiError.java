/*
 * Converts failures into an ErrorDetail, starting from a FATAL_MODAL detail with the 500 text and
 * refining it only when a RetrofitError is present. For 400 and 403, message and type come from
 * the body's error field, read with getError rather than getReason. Other statuses get the
 * ErrorCode-keyed message as FATAL_MODAL. The try block means any exception during parsing or
 * lookup is logged and the 500 default is returned.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.enroll;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import retrofit.RetrofitError;

public class VerifyOtvcApiError implements ApiError {

    @Override
    public ErrorDetail getErrorDetail(int errCode, RetrofitError error) {
        ErrorDetail errorDetail;
        RemoteErrorHandler handler = VmcpApplication.getRemoteErrorHandler();
        ErrorCode errorCode = ErrorCode.getCode(errCode);
        // Returned unchanged when error is null or when anything inside the try throws.
        errorDetail = new ErrorDetail(errCode, handler.getErrorString(String.valueOf(ErrorCode.CODE_500)), ErrorType.FATAL_MODAL, error);
        try {
            // A null error skips body parsing entirely, so even a 400 ends up with the 500
            // message.
            if (null != error) {
                String errorReason;
                ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(error);
                // If getErrorDetails returns null, this call throws and the catch keeps the 500
                // default.
                errorReason = errorDetailWrapper.getError();
                if (ErrorCode.CODE_400.equals(errorCode) || ErrorCode.CODE_403.equals(errorCode)) {
                    String errorMessage = handler.getErrorString(errorReason);
                    ErrorType errorType = handler.getErrorType(errorReason);
                    errorDetail = new ErrorDetail(errCode, errorMessage, errorType, error);
                } else {
                    errorDetail = new ErrorDetail(errCode, VmcpApplication.getRemoteErrorHandler().getErrorString(String.valueOf(errorCode)), ErrorType.FATAL_MODAL, error);
                }
            }
        } catch (Exception e) {
            // Only the exception message is logged, so the stack trace is not recorded.
            Log.e(VerifyOtvcApiError.class.getSimpleName(), "Error on Verify otvc - " + e.getMessage());
        }
        return errorDetail;
    }
}
