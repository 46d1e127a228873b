/*
 * Gives every failed response the same FATAL_MODAL type, varying only the title.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.manageprofileerrors;

import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import retrofit.RetrofitError;

/**
 * ApiError Handler for Delete and update contact response Handler
 */
public class DeleteAndUpdateContactApiError implements ApiError {

    @Override
    public ErrorDetail getErrorDetail(final int responseCode, final RetrofitError cause) {
        final RemoteErrorHandler errorHandler = VmcpApplication.getRemoteErrorHandler();
        // The title key is the raw status number, e.g. "404" for a 404, rather than the
        // ErrorCode's string form the other handlers use.
        return new ErrorDetail(responseCode, errorHandler.getErrorString(String.valueOf(responseCode)),
                ErrorType.FATAL_MODAL, cause);
    }
}
