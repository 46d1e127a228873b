/*
 * Retrofit endpoints for the common service. Each returns its reply as a JsonElement, so no model
 * class is needed for the reply. Both send the token in the access_token header and fill the app
 * and user ids into the path.
 */
package com.pelvinex.android.network.services.common;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.rest.model.prepaid.PrepaidContacts;
import com.pelvinex.android.common.rest.model.signIn.AcceptPendingTermsRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ICommonServiceAPI {
    /**
     * PUT sends PrepaidContacts as the body, serialized by the converter Retrofit was built with;
     * the instrument is chosen by panId in the path.
     */
    @PUT("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/contacts")
    Call<JsonElement> updatePrepaidContacts(@Header("access_token") String accessToken,
                                            @Path("appId") String appId,
                                            @Path("userId") String userId,
                                            @Path("panId") String panId,
                                            @Body PrepaidContacts prepaidContacts);

    @POST("/dps/apps/{appId}/users/{userId}/phones/{phoneGuid}/features/{featureCode}/acceptTerms")
    Call<JsonElement> acceptNonPrepaidAlertsTerms(@Header("access_token") String accessToken,
                                                  @Path("appId") String appId,
                                                  @Path("userId") String userId,
                                                  @Path("phoneGuid") String phoneGuid,
                                                  @Path("featureCode") String featureGuid,
                                                  @Body AcceptPendingTermsRequest request);
}
