/*
 * Maps every failure the same way, whatever its status or body: a FATAL_MODAL ErrorDetail whose
 * message is keyed by the string form of the status's ErrorCode.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.enroll;

import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import retrofit.RetrofitError;

public class SendOtvcApiError implements ApiError {

    @Override
    public ErrorDetail getErrorDetail(int errCode, RetrofitError error) {
        RemoteErrorHandler handler = VmcpApplication.getRemoteErrorHandler();
        ErrorCode errorCode = ErrorCode.getCode(errCode);

        // The error body is never read here, so a server-supplied reason has no effect on the
        // text.
        return new ErrorDetail(errCode, handler.getErrorString(String.valueOf(errorCode)), ErrorType.FATAL_MODAL, error);
    }
}
