/*
 * Retrofit description of the PATCH request that updates one payment instrument. It sends the
 * instrument as the request body and the token in an access_token header.
 */
package com.pelvinex.android.network.services.editCard;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.Path;

public interface IEditCardServiceAPI {
  /**
   * The placeholders are filled from the appId, userId and panId arguments; the parameter named
   * userName supplies the userId segment.
   */
  @PATCH("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}")
  Call<JsonElement> saveCard(@Header("access_token") String uuid, @Path("appId") String appId, @Path("userId") String userName,
                             @Path("panId") String panId, @Body PaymentInstrument paymentInstrument);
}
