/*
 * Callback-style contract for device registration: the caller passes the device id and payload,
 * and the reply comes through the given ApiCallback, not a return value.
 */
package com.pelvinex.android.network.services.prelogin;

import com.pelvinex.android.common.rest.model.applicationlaunch.AppDevice;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppDeviceResponse;
import com.pelvinex.android.network.core.ApiCallback;

public interface PreLoginService {

    void postAppDevice(String deviceId, AppDevice appDevice, ApiCallback<AppDeviceResponse> callback);

}
