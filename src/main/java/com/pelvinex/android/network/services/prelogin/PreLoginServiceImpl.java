/*
 * Registers a device by adding the app id from the shared APIParams and handing the Retrofit call
 * to the caller's callback. The call is queued, so postAppDevice returns at once and the callback
 * runs later.
 */
package com.pelvinex.android.network.services.prelogin;

import com.pelvinex.android.common.rest.model.applicationlaunch.AppDevice;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppDeviceResponse;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ApiCallback;

import javax.inject.Inject;

public class PreLoginServiceImpl implements PreLoginService {

    private IPreLoginServiceAPI preLoginService;
    private APIParams apiParams;

    @Inject
    PreLoginServiceImpl(IPreLoginServiceAPI preLoginServiceAPI, APIParams apiParams) {
        this.preLoginService = preLoginServiceAPI;
        this.apiParams = apiParams;
    }

    @Override
    public void postAppDevice(String deviceId, AppDevice appDevice, ApiCallback<AppDeviceResponse> callback) {

        // getVAppId is read here on each call, not in the constructor. Each request therefore
        // sends whatever APIParams returns at that moment.
        preLoginService.postAppDevice(deviceId, apiParams.getVAppId(), appDevice).enqueue(callback);

    }

}
