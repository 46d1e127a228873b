/*
 * Declares four Retrofit push-payment endpoints, all under a per-app, per-user path and all
 * sending an access_token header. Two POSTs start scan-to-pay and send-money transactions on one
 * payment instrument and share PushPaymentsTransactionResponse. A third POST fetches recipient
 * details from a request body, and a GET returns one instrument's direct transaction history.
 * Paths have no leading slash, so they resolve against the base URL's path.
 */
package com.pelvinex.android.network.services.pushpayments;

import com.pelvinex.android.common.rest.model.pushpayments.AliasResponse;
import com.pelvinex.android.common.rest.model.pushpayments.DirectTransactionHistoryResponse;
import com.pelvinex.android.common.rest.model.pushpayments.PushPaymentsTransactionResponse;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientDetailsRequest;
import com.pelvinex.android.common.rest.model.pushpayments.ScanToPayTransactionRequest;
import com.pelvinex.android.common.rest.model.pushpayments.SendMoneyTransactionRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IPushPaymentsServicesAPI {

    /**
     * Path values are matched to the template by name, not by position. The body sitting between
     * the token and the ids has no effect on the URL.
     */
    @Headers("Accept: application/json")
    @POST("dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/scanToPay")
    Call<PushPaymentsTransactionResponse> makeScanToPayTransaction(@Header("access_token") String accessToken,
                                                                   @Body ScanToPayTransactionRequest scanToPayTransactionRequest,
                                                                   @Path("appId") String externalAppId,
                                                                   @Path("userId") String userGuid,
                                                                   @Path("panId") String panId);

    /**
     * Same path shape and reply type as scanToPay; only the last path segment and the request body
     * type differ. Retrofit URL-encodes each path value, so an id keeps to its own segment.
     */
    @Headers("Accept: application/json")
    @POST("dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/sendMoney")
    Call<PushPaymentsTransactionResponse> makeSendMoneyTransaction(@Header("access_token") String accessToken,
                                                                   @Body SendMoneyTransactionRequest sendMoneyTransactionRequest,
                                                                   @Path("appId") String externalAppId,
                                                                   @Path("userId") String userGuid,
                                                                   @Path("panId") String panId);

    /**
     * A POST, so the RecipientDetailsRequest travels in the body rather than the URL. Unlike the
     * two transaction endpoints, it sets no Accept header. There is no panId: this lookup is per
     * user, not per instrument.
     */
    @POST("dps/apps/{appId}/users/{userId}/recipientDetails")
    Call<AliasResponse> getRecipientDetailsFromAlias(@Header("access_token") String accessToken,
                                                     @Path("appId") String externalAppId,
                                                     @Path("userId") String userGuid,
                                                     @Body RecipientDetailsRequest recipientDetailsRequest);

    /**
     * A GET with no body; the history is scoped to the single panId in the path.
     */
    @GET("dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/directTransactionHistory")
    Call<DirectTransactionHistoryResponse> getPushPaymentsTransactionHistory(@Header("access_token") String accessToken,
                                                                             @Path("appId") String externalAppId,
                                                                             @Path("userId") String userGuid,
                                                                             @Path("panId") String panId);
}
