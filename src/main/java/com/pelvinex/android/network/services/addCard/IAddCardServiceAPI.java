/*
 * Retrofit declarations of the card HTTP endpoints; appId and userId fill the URL template, and
 * the token goes in the access_token header.
 */
package com.pelvinex.android.network.services.addCard;

import com.pelvinex.android.common.rest.model.addcard.AddCardRequest;
import com.pelvinex.android.common.rest.model.addcard.AddPaymentInstrumentResponse;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.addcard.ValidateCardEligibilityRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IAddCardServiceAPI {
    /**
     * Adds a card for the user, sending the AddCardRequest as the request body.
     */
    @POST("/dps/apps/{appId}/users/{userId}/paymentInstruments")
    Call<AddPaymentInstrumentResponse> addCard(@Header("access_token") String accessToken, @Body AddCardRequest request,
                                                 @Path("appId") String appId, @Path("userId") String userId);

    /**
     * Uses the same header and path values as addCard, but posts a bare PaymentInstrument under
     * the partnerConsumer path.
     */
    @POST("/dps/apps/{appId}/users/{userId}/partnerConsumer/paymentInstruments")
    Call<AddPaymentInstrumentResponse> addPartnerCard(@Header("access_token") String accessToken, @Body PaymentInstrument paymentInstrument,
                                                      @Path("appId") String appId, @Path("userId") String userId);


    /**
     * Needs only the app id; Call<Void> means any response body is dropped and only the outcome
     * matters.
     */
    @POST("/dps/apps/{appId}/resources/validation")
    Call<Void> validateCardPrefix(@Path("appId") String appId, @Body ValidateCardEligibilityRequest request);
}
