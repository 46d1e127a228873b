/*
 * Turns any failed response into a FATAL_MESSAGE detail: the status code is mapped to an
 * ErrorCode, whose string form is the key for the remote error handler's title, so only the title
 * varies with the code.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.locator;

import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;

import retrofit.RetrofitError;

public class LocatorApiError implements ApiError {
    @Override
    public ErrorDetail getErrorDetail(final int responseCode, final RetrofitError cause) {
        final ErrorCode errorCode = ErrorCode.getCode(responseCode);
        final String title = VmcpApplication.getRemoteErrorHandler().getErrorString(String.valueOf(errorCode));
        return new ErrorDetail(responseCode, title, ErrorType.FATAL_MESSAGE, cause);
    }
}
