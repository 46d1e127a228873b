/*
 * Receives the result of creating device personalization data: the encrypted data on success, or
 * the Retrofit error on failure.
 */
package com.pelvinex.android.vmcp.listener;

import com.pelvinex.cbp.external.common.EncDevicePersoData;

import retrofit.RetrofitError;

public interface CreateDevicePersoListener {
    void onEncDevicePersoSuccess(EncDevicePersoData encryptedDevicePersonalizationData);

    void onEncDevicePersoFailure(RetrofitError error);
}
