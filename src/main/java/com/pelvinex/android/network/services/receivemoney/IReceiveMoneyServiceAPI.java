/*
 * Declares create, delete and read operations on the alias of one payment instrument. All three
 * use the same path and differ only in HTTP method. Each sends an access_token header plus app,
 * user and instrument ids in the path. Create and delete return Call<Void>, so only the status
 * matters; the GET returns a GetAliasResponse.
 */
package com.pelvinex.android.network.services.receivemoney;

import com.pelvinex.android.common.rest.model.receivemoney.CreateAliasRequest;
import com.pelvinex.android.common.rest.model.receivemoney.GetAliasResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IReceiveMoneyServiceAPI {

    @Headers("Accept: application/json")
    @POST("dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/alias")
    Call<Void> createAlias(@Header("access_token") String accessToken,
                           @Body CreateAliasRequest createAliasRequest,
                           @Path("appId") String externalAppId,
                           @Path("userId") String userGuid,
                           @Path("panId") String panId);

    @DELETE("dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/alias")
    @Headers("Accept: application/json")
    Call<Void> deleteAlias(@Header("access_token") String accessToken,
                           @Path("appId") String externalAppId,
                           @Path("userId") String userGuid,
                           @Path("panId") String panId);

    /**
     * Same URL as create and delete. Only this GET returns alias data.
     */
    @GET("dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/alias")
    @Headers("Accept: application/json")
    Call<GetAliasResponse> resolveAlias(@Header("access_token") String accessToken,
                                        @Path("appId") String externalAppId,
                                        @Path("userId") String userGuid,
                                        @Path("panId") String panId);

}
