/*
 * Retrofit endpoints sharing the otvc path: POST requests a code and PUT verifies it. Each sends
 * an OtvcRequest body with the token in the access_token header. Both return Call<Void>, so any
 * response body is discarded and only success or failure carries meaning.
 */
package com.pelvinex.android.network.services.otvc;

import com.pelvinex.android.common.rest.model.otvc.OtvcRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface IOtvcServicesAPI {

  /**
   * Only the request call sets an explicit Accept header; the verify call below sends none.
   */
  @POST("/dps/apps/{appId}/users/{userId}/otvc")
  @Headers("Accept: application/json")
  Call<Void> requestOtvc(@Header("access_token") String token, @Body OtvcRequest request, @Path("appId") String appId,
                         @Path("userId") String userId);

  @PUT("/dps/apps/{appId}/users/{userId}/otvc")
  Call<Void> verifyOtvc(@Header("access_token") String token, @Body OtvcRequest request, @Path("appId") String appId,
                        @Path("userId") String userId);
}
