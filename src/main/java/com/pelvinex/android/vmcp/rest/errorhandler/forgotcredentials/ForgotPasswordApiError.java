/*
 * Maps failures to an ErrorDetail whose usual type is FATAL_MODAL_FORGOT_PASSWORD_FLOW. Statuses
 * 409 and 422 take their message from the body reason. 400 does the same but switches the type to
 * FATAL_MESSAGE. Any other status uses the message keyed by its ErrorCode. Everything runs inside
 * a try, so a missing body or a failed lookup leaves in place the 500-text default that is built
 * first.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.forgotcredentials;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import retrofit.RetrofitError;

public class ForgotPasswordApiError implements ApiError {
    private static final String TAG = ForgotPasswordApiError.class.getSimpleName();

    @Override
    public ErrorDetail getErrorDetail(int errCode, RetrofitError error) {
        ErrorCode errorCode;
        RemoteErrorHandler handler = VmcpApplication.getRemoteErrorHandler();
        // Built before the status is resolved, so the catch block always has a detail to return.
        ErrorDetail errorDetail = new ErrorDetail(errCode, handler.getErrorString(String.valueOf(ErrorCode.CODE_500)), ErrorType.FATAL_MODAL_FORGOT_PASSWORD_FLOW, error);
        errorCode = ErrorCode.getCode(errCode);

        // Logs the resolved ErrorCode, not the raw int.
        Log.d(TAG, "http error code is: " + String.valueOf(errorCode));

        try {
            if (ErrorCode.CODE_409.equals(errorCode) || ErrorCode.CODE_422.equals(errorCode)) {
                String errorReason;
                ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(error);
                // A null wrapper makes this call throw, and the catch then returns the 500
                // default.
                errorReason = errorDetailWrapper.getReason();
                String errorMessage = handler.getErrorString(errorReason);
                errorDetail = new ErrorDetail(errCode, errorMessage, ErrorType.FATAL_MODAL_FORGOT_PASSWORD_FLOW, error);
            } else if (ErrorCode.CODE_400.equals(errorCode)) {
                String errorReason = ErrorDetailWrapper.getErrorDetails(error).getReason();
                String errorMessage = handler.getErrorString(errorReason);
                // 400 is the only branch here whose type is not FATAL_MODAL_FORGOT_PASSWORD_FLOW.
                errorDetail = new ErrorDetail(errCode, errorMessage, ErrorType.FATAL_MESSAGE, error);
            } else {
                String errorMessage = handler.getErrorString(String.valueOf(errorCode));
                errorDetail = new ErrorDetail(errCode, errorMessage, ErrorType.FATAL_MODAL_FORGOT_PASSWORD_FLOW, error);
            }

        } catch (Exception ex) {
            // After a throw, errorDetail still holds the default, because every branch assigns it
            // only as its last step.
            Log.e(TAG, ex.getMessage());
        }
        return errorDetail;
    }
}
