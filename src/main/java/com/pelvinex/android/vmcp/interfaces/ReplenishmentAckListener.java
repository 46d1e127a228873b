/*
 * Reports a replenishment acknowledgement as the raw Retrofit response or as a Retrofit error.
 */
package com.pelvinex.android.vmcp.interfaces;

import retrofit.RetrofitError;
import retrofit.client.Response;

public interface ReplenishmentAckListener {
    void onSuccess(Response response);

    void onFailure(RetrofitError error);
}
