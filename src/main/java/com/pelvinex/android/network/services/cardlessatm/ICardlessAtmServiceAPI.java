/*
 * Retrofit description of one resource path under a payment instrument, reached with three HTTP
 * verbs. Retrofit fills each {name} segment from the matching @Path argument and sends the token
 * in the access_token header.
 */
package com.pelvinex.android.network.services.cardlessatm;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ICardlessAtmServiceAPI {
    /**
     * The leading slash makes the path absolute, so it replaces any path in the base URL instead
     * of being appended to it.
     */
    @GET("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/atm")
    Call<CardlessAtmResponse> getAAC(@Header("access_token") String accessToken,
                                     @Path("appId") String appId,
                                     @Path("userId") String userId,
                                     @Path("panId") String panId);

    @POST("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/atm")
    Call<CardlessAtmResponse> generateAAC(@Header("access_token") String accessToken,
                                          @Path("appId") String appId,
                                          @Path("userId") String userId,
                                          @Path("panId") String panId);

    /**
     * Call<Void> makes Retrofit discard any response body, keeping only the outcome.
     */
    @DELETE("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/atm")
    Call<Void> deleteAAC(@Header("access_token") String accessToken,
                         @Path("appId") String appId,
                         @Path("userId") String userId,
                         @Path("panId") String panId);
}
