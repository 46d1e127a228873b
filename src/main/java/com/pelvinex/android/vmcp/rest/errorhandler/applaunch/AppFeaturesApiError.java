/*
 * Maps a failed request's status and RetrofitError to an ErrorDetail for the UI. It starts from a
 * FATAL_MODAL detail that carries the handler's text for the 500 key. Only for 403 or 404 does it
 * replace that detail, using the text and type that the remote error handler gives for the reason
 * inside the AppDeviceError response status.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.applaunch;

import android.text.TextUtils;

import com.pelvinex.android.common.rest.model.error.AppDeviceError;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import retrofit.RetrofitError;

public class AppFeaturesApiError implements ApiError {

    @Override
    public ErrorDetail getErrorDetail(int errCode, RetrofitError error) {
        ErrorCode errorCode = ErrorCode.getCode(errCode);
        ErrorDetail errorDetail;
        RemoteErrorHandler handler = VmcpApplication.getRemoteErrorHandler();
        // This is the result for every status other than 403 and 404. It is also kept for those
        // two when the body yields no AppDeviceError, no response status or an empty reason. Its
        // message is the 500 text even when errCode differs.
        errorDetail = new ErrorDetail(errCode, handler.getErrorString(String.valueOf(ErrorCode.CODE_500)), ErrorType.FATAL_MODAL, error);

        if (ErrorCode.CODE_403.equals(errorCode) || ErrorCode.CODE_404.equals(errorCode)) {
            AppDeviceError appDeviceError = AppDeviceError.getAppDeviceError(error);
            if (appDeviceError != null && appDeviceError.getResponseStatus() != null) {
                String errorReason = appDeviceError.getResponseStatus().getReason();
                // TextUtils.isEmpty treats both null and "" as empty, so either one keeps the 500
                // default.
                if (!TextUtils.isEmpty(errorReason)) {
                    String errorMessage = handler.getErrorString(errorReason);
                    ErrorType errorType = handler.getErrorType(errorReason);
                    errorDetail = new ErrorDetail(errCode, errorMessage, errorType, error);
                }
            }
        }

        return errorDetail;
    }

}
