/*
 * Declares two reads, one for the user's payment instruments and one for partner payment
 * instruments. Each is returned as LiveData of a map from string keys to instrument arrays.
 */
package com.pelvinex.android.network.services.getCard;

import android.arch.lifecycle.LiveData;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.network.utils.Resource;

import java.util.Map;

public interface GetCardService {
  LiveData<Resource<Map<String, PaymentInstrument[]>>> getCards();
  LiveData<Resource<Map<String, PaymentInstrument[]>>> getPartnerCards();
}
