/*
 * A single Retrofit endpoint that returns the body as a String, so the caller gets the payload
 * text without any model parsing.
 */
package com.pelvinex.android.network.services.customfeature;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface ICustomFeatureServiceAPI {
    /**
     * Two Accept headers are sent, offering plain text or JSON; Call<String> needs a converter
     * that can produce a String, such as a scalars converter.
     */
    @Headers({"Accept: text/plain", "Accept: application/json"})
    @GET("/dps/apps/{appId}/users/{userGuid}/paymentInstruments/{panId}/dynamicResources/{featureGuid}")
    Call<String> getDynamicFeaturePayload(@Header("access_token") String accessToken,
                                          @Path("appId") String appId,
                                          @Path("userGuid") String userId,
                                          @Path("panId") String panId,
                                          @Path("featureGuid") String featureGuid);
}
