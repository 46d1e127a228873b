/*
 * Turns a failed Retrofit call into an AppDeviceError by converting the response body; its
 * "errorResponse" JSON object lands in responseStatus. When conversion throws, the error is logged
 * and an empty instance is returned instead, so the caller gets an object rather than the
 * exception.
 */
package com.pelvinex.android.common.rest.model.error;

import com.google.gson.annotations.SerializedName;
import com.pelvinex.android.common.utils.Log;

import retrofit.RetrofitError;

@SuppressWarnings("FieldCanBeLocal")
public class AppDeviceError {

    /**
     * Log Tag.
     */
    private static final String TAG = AppDeviceError.class.getSimpleName();

    @SerializedName(value = "errorResponse")
    private AppDeviceErrorDetails responseStatus;

    public AppDeviceErrorDetails getResponseStatus() {
        return responseStatus;
    }

    /**
     * <p>
     * This  method converts RetrofitError to  AppDeviceError.
     * </p>
     *
     * @param retrofitError {@link RetrofitError}.
     * @return AppDeviceError
     */
    public static AppDeviceError getAppDeviceError(final RetrofitError retrofitError) {

        AppDeviceError appDeviceError;

        try {
            // getBodyAs runs the adapter's converter on the error body; a conversion failure
            // surfaces as a RuntimeException, handled below.
            appDeviceError = (AppDeviceError) retrofitError.getBodyAs(AppDeviceError.class);

        } catch (RuntimeException runtimeException) {
            Log.e(TAG, "Error while converting to AppDeviceError", runtimeException);
            // This fallback has a null responseStatus, so callers must check getResponseStatus
            // before reading details.
            appDeviceError = new AppDeviceError();

        } catch (Exception e) {
            Log.e(TAG, "Unknown exception occured in AppDeviceError", e);
            appDeviceError = new AppDeviceError();
        }
        return appDeviceError;
    }
}
