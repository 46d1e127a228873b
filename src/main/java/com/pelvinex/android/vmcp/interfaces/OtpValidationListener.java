/*
 * Reports an OTP validation as a plain success or as a failure carrying the Retrofit error.
 */
package com.pelvinex.android.vmcp.interfaces;

import retrofit.RetrofitError;

public interface OtpValidationListener {
    void onSuccess();

    void onFailure(RetrofitError error);
}
