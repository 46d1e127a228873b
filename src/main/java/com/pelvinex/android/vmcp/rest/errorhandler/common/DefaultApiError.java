/*
 * Builds an ErrorDetail for any status by looking up the reason from the parsed error body in the
 * remote error handler. When that lookup gives nothing, it uses the handler's generic message. The
 * constructor flag decides whether the type is FINISH_ACTIVITY_ON_ERROR or DEFAULT.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.common;

import android.text.TextUtils;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;

import retrofit.RetrofitError;

public class DefaultApiError implements ApiError {
    /**
     * Set only at construction; the no-arg constructor leaves it false, which gives
     * ErrorType.DEFAULT.
     */
    private boolean finishActivityOnError = false;

    public DefaultApiError() {
    }

    public DefaultApiError(boolean finishActivity) {
        finishActivityOnError = finishActivity;
    }

    @Override
    public ErrorDetail getErrorDetail(int errCode, RetrofitError error) {
        ErrorDetail errorDetail;
        ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(error);
        // A body that does not parse gives a null reason, and that null is passed to
        // getErrorString unchanged.
        String errorReason = errorDetailWrapper == null ? null : errorDetailWrapper.getReason();
        String errorMessage = VmcpApplication.getRemoteErrorHandler().getErrorString(errorReason);
        // Catches both a null and an empty string from the handler.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = VmcpApplication.getRemoteErrorHandler().getGenericErrorString();
        }
        errorDetail = new ErrorDetail(errCode, errorMessage,
                finishActivityOnError ? ErrorType.FINISH_ACTIVITY_ON_ERROR : ErrorType.DEFAULT, error);
        return errorDetail;
    }
}
