/*
 * Retrofit declarations for reading a payment instrument's account details and its balances; both
 * are GET requests with no body.
 */
package com.pelvinex.android.network.services.balances;

import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;

/**
 * Both requests send the caller's access token as a header, the app and user ids in the path and
 * the instrument token as panId.
 */
public interface IBalancesServiceAPI {

    /**
     * Reads the account details for debit from the accounts sub-resource; only the access_token
     * header is added here.
     */
    @GET("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/accounts")
    Call<PaymentInstrumentAccountBalances> getAccountDetailsForDebit(@Header("access_token") String accessToken,
                                                                     @Path("appId") String appId,
                                                                     @Path("userId") String userId,
                                                                     @Path("panId") String panId);

    @GET("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/balances")
    @Headers({
            "Accept: application/vdn.vmcp.alerts.v1+json",
            "Content-Type: application/vdn.vmcp.alerts.v1+json"
    })
    Call<PaymentInstrumentAccountBalances> getCardBalances(@Header("access_token") String accessToken,
                                                           @Path("appId") String appId,
                                                           @Path("userId") String userId,
                                                           @Path("panId") String panId);

}
