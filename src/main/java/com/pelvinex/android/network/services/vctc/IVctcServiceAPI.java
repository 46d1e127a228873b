/*
 * Declares Retrofit endpoints that read, replace and patch data for one payment instrument of one
 * user under one app. Each call sends an access_token header and fills the appId, userId and panId
 * path segments from its string arguments.
 */
package com.pelvinex.android.network.services.vctc;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.rest.model.addcard.UpdateCardStatusRequest;
import com.pelvinex.android.common.rest.model.vctc.controls.TransactionControlDetails;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface IVctcServiceAPI {
    /**
     * Sends no body; the instrument is chosen only by the panId path segment.
     */
    @GET("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/vctc/v1")
    Call<TransactionControlDetails> getGranularCardTransactionControls(
            @Header("access_token") String accessToken,
            @Path("appId") String appId,
            @Path("userId") String userId,
            @Path("panId") String panId);

    /**
     * Uses the same path as the read but with PUT, sending the full details object as the body and
     * parsing the reply as the same type.
     */
    @PUT("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/vctc/v1")
    Call<TransactionControlDetails> updateGranularCardTransactionControls(
            @Header("access_token") String accessToken,
            @Path("appId") String appId,
            @Path("userId") String userId,
            @Path("panId") String panId,
            @Body TransactionControlDetails transactionControlDetails);

    /**
     * Targets a separate status path with PATCH and takes the reply as a raw JsonElement, so any
     * JSON shape parses without a model class.
     */
    @PATCH("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/status")
    Call<JsonElement> updateCardStatus(
            @Header("access_token") String accessToken,
            @Path("appId") String appId,
            @Path("userId") String userId,
            @Path("panId") String panId,
            @Body UpdateCardStatusRequest updateCardStatusRequest);
}
