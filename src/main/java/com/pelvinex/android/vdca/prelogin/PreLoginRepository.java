/*
 * Gives pre-login code one entry point for registering the app's device before the user signs in;
 * the request goes straight to the network manager's pre-login service. The base class keeps the
 * network manager and API parameters that come in through injection.
 */
package com.pelvinex.android.vdca.prelogin;

import com.pelvinex.android.common.rest.model.applicationlaunch.AppDevice;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppDeviceResponse;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ApiCallback;
import com.pelvinex.android.vdca.base.BaseRepository;

import javax.inject.Inject;

public class PreLoginRepository extends BaseRepository {

    @Inject
    PreLoginRepository(INetworkManager networkManager, APIParams apiParams) {
        super(networkManager, apiParams);
    }

    /**
     * Returns at once; the outcome arrives later through responseCallback from the service, and no
     * argument is checked or altered here.
     */
    public void postAppDevice(String headerAuth, AppDevice appDevice, ApiCallback<AppDeviceResponse> responseCallback) {
        getNetworkManager().getPreLoginService().postAppDevice(headerAuth, appDevice, responseCallback);
    }
}
