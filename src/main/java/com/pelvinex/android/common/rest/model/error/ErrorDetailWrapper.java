/*
 * Describes a backend error response and builds one from a failed Retrofit call. getErrorDetails
 * first tries to convert the error body into this type. If conversion throws, it logs the stack
 * trace and builds a local instance from the exception message, the session's correlation ID and
 * status "500". Callers therefore get an instance even when conversion fails, with the same
 * accessors either way.
 */
package com.pelvinex.android.common.rest.model.error;

import com.google.gson.annotations.SerializedName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.Log;

import retrofit.RetrofitError;

@SuppressWarnings({"FieldCanBeLocal", "squid:S1068"})
public class ErrorDetailWrapper {

    /**
     * String representing the Logging Tag
     */
    private static final String TAG = ErrorDetailWrapper.class.getSimpleName();



    /**
     * errrDescription field for storing error description in failure response
     */
    @SerializedName(value = "error_description")
    private String errorDescription;

    // These fields carry no @SerializedName, so they bind to JSON keys with the same names,
    // subject to the converter's naming policy.
    private String error;
    private String correlationId;
    private String httpStatus;
    private String message;
    private String reason;

    // Used only for the local fallback. errorMsg may be null when the exception has no message,
    // and reason stays null. Reading the correlation ID here requires VmcpAppData to hold session
    // data at the moment conversion fails.
    private ErrorDetailWrapper(final String errorMsg) {
        setCorrelationId(VmcpAppData.getInstance().getUserSessionData().getCorrelationId());
        setHttpStatus("500");
        setError(errorMsg);
        setMessage(errorMsg);
        setErrorDescription(errorMsg);
    }

    public String getErrorDescription() {
        return errorDescription;
    }


    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public String getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(String httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }



    /**
     * Method for getting ErrorDetails created from {@link RetrofitError}
     * @param retrofitError Error for failure response
     * @return ErrorDetailWrapper with specific to {@code retrofitError} response
     */
    public static ErrorDetailWrapper getErrorDetails(final RetrofitError retrofitError) {

        ErrorDetailWrapper errDetailsResponse;

        //try to parse the error into ErrorDetailWrapper object
        try {
            // Converted instances cannot come through the constructor above, which takes an
            // argument. They hold only what the body supplied, with no "500" or correlation ID
            // filled in.
            errDetailsResponse = (ErrorDetailWrapper) retrofitError.getBodyAs(ErrorDetailWrapper.class);

        } catch (RuntimeException runtimeException) {
            Log.e(TAG, "Error while converting to " + ErrorDetailWrapper.class.getSimpleName() +
                    "\n" + Log.getStackTraceString(runtimeException));
            // For example, a conversion failure with message "bad json" yields httpStatus "500"
            // and "bad json" in error, message and errorDescription.
            errDetailsResponse = new ErrorDetailWrapper(runtimeException.getMessage());

        } catch (Exception e) {
            Log.e(TAG, "Unknown exception occurred in " +
                    ErrorDetailWrapper.class.getSimpleName() + "\n" + Log.getStackTraceString(e));
            errDetailsResponse = new ErrorDetailWrapper(e.getMessage());
        }
        return errDetailsResponse;
    }

}
