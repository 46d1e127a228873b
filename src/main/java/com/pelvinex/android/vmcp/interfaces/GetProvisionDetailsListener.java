/*
 * Reports a provision-details lookup as a digitized card ID or as a Retrofit error.
 */
package com.pelvinex.android.vmcp.interfaces;

import retrofit.RetrofitError;

public interface GetProvisionDetailsListener {
    void onGetProvisionDetailsComplete(String digitizedCardId);

    void onGetProvisionDetailsFailure(RetrofitError error);
}
