/*
 * Retrofit endpoints that share one URL for reading and replacing alert preferences and differ
 * only in HTTP method and payload.
 */
package com.pelvinex.android.network.services.alerts;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Service Interface to get and update the user alerts preferences of a payment instrument.
 */
public interface IAlertServiceAPI {
    @GET("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/alerts")
    Call<AlertsPreference> getAlerts(@Header("access_token") String accessToken,
                                     @Path("panId") String panId,
                                     @Path("appId") String appId,
                                     @Path("userId") String userId,
                                     @QueryMap Map<String, String> fields);

    /**
     * Sends the preferences as the body and the token in the access_token header; the response is
     * left as generic JSON.
     */
    @PUT("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/alerts")
    Call<JsonElement> updateAlerts(@Header("access_token") String accessToken,
                                   @Path("panId") String panId,
                                   @Path("appId") String appId,
                                   @Path("userId") String userId,
                                   @Body AlertsPreference request);
}
