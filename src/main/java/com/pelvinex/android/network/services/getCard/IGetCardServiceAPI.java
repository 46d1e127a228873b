/*
 * Retrofit GET definitions for listing payment instruments: one for the user's own and one under
 * the partnerConsumer path. Both send the token as an access_token header and the app and user ids
 * as path segments. Both read the body as a map of string keys to instrument arrays.
 */
package com.pelvinex.android.network.services.getCard;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface IGetCardServiceAPI {

    @GET("/dps/apps/{appId}/users/{userId}/paymentInstruments")
    Call<Map<String, PaymentInstrument[]>> getCards(@Header("access_token") String accessToken, @Path("appId") String appId,
                                                    @Path("userId") String userId);

    @GET("/dps/apps/{appId}/users/{userId}/partnerConsumer/paymentInstruments")
    Call<Map<String, PaymentInstrument[]>> getPartnerCards(@Header("access_token") String accessToken, @Path("appId") String appId,
                                                    @Path("userId") String userId);

}
