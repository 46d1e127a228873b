/*
 * Declares one operation that saves changes to a single payment instrument, chosen by panId, with
 * the outcome delivered as LiveData.
 */
package com.pelvinex.android.network.services.editCard;

import android.arch.lifecycle.LiveData;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.network.utils.Resource;

public interface EditCardService {
  LiveData<Resource<JsonElement>> saveCard(String panId, PaymentInstrument paymentInstrument);
}
