/*
 * Holds the outcome chosen for a failed API call. It carries the ErrorType that APIErrorHandler
 * switches on, the text or string resource to display, and the codes and server fields used for
 * Tag Manager and analytics. APIErrorHandler reads the package-private fields directly.
 */
package com.pelvinex.android.vmcp.rest.errorhandler;

import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;

import retrofit.RetrofitError;

public class ErrorDetail {

    int code;
    /**
     * A value of -1 means the message is displayed. Any other value is a string resource id.
     */
    int subCode;
    String message;
    ErrorType errorType;
    String errorKey;

    String errorDescription;
    String error;
    String reason;


    public ErrorDetail(String message, ErrorType errorType) {
        this.code = code;
        this.subCode = -1;
        this.message = message;
        this.errorType = errorType;
    }

    /**
     * The chain sets code to -1 and errorKey to "UNDEFINED".
     */
    public ErrorDetail(int subCode, ErrorType errorType) {
        this(-1, subCode, errorType);
    }

    public ErrorDetail(int code, int subCode, ErrorType errorType) {
        this(code, "UNDEFINED", subCode, errorType);
    }

    /**
     * Leaves message null, so display relies on subCode.
     */
    public ErrorDetail(int code, String errorKey, int subCode, ErrorType errorType) {
        this.code = code;
        this.subCode = subCode;
        this.errorType = errorType;
        this.errorKey = errorKey;
    }

    public ErrorDetail(int code, String message, ErrorType errorType, RetrofitError error) {
        this.code = code;
        this.subCode = -1;
        this.errorKey = "UNDEFINED";
        this.errorType = errorType;
        this.message = message;

        // Reads the description, error and reason from the error body. When no wrapper is
        // produced, those fields stay null.
        final ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(error);

        if(errorDetailWrapper != null) {
            this.errorDescription = errorDetailWrapper.getErrorDescription();
            this.error = errorDetailWrapper.getError();
            this.reason = errorDetailWrapper.getReason();
        }
    }

}
