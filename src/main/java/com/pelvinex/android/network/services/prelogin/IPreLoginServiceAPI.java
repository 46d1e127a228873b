/*
 * Declares the Retrofit endpoint that registers a device for an app. It sends a POST with the app
 * id in the path, the device id in a device_id header and the serialized AppDevice as the body,
 * and returns a call for an AppDeviceResponse.
 */
package com.pelvinex.android.network.services.prelogin;

import com.pelvinex.android.common.rest.model.applicationlaunch.AppDevice;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppDeviceResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IPreLoginServiceAPI {

    /**
     * Accept and Content-Type pin the same versioned vendor media type. The body sent and the
     * reply asked for therefore name one API version.
     */
    @Headers({
            "Accept: application/vnd.visa.mobile.v1.0+json;charset=\"UTF-8\";version=\"v1.0.0\"",
            "Content-Type: application/vnd.visa.mobile.v1.0+json;charset=\"UTF-8\";version=\"v1.0.0\""
    })
    @POST("/dps/vapps/{appId}/appdevices")
    Call<AppDeviceResponse> postAppDevice(@Header("device_id") String deviceId, @Path("appId") String
            vappId, @Body AppDevice appDevice);

}
