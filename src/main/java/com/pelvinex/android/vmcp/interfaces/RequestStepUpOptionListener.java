/*
 * Reports a step-up options request as an IDVResponse or as a Retrofit error.
 */
package com.pelvinex.android.vmcp.interfaces;

import com.pelvinex.cbp.external.common.IDVResponse;

import retrofit.RetrofitError;

public interface RequestStepUpOptionListener {
    void onSuccessStepUpOptionsMethod(IDVResponse response);
    void onFailure(RetrofitError error);
}
