/*
 * Declares the asynchronous card operations: adding a card, adding a partner card and checking a
 * card number prefix, each result reported through an observable Resource.
 */
package com.pelvinex.android.network.services.addCard;

import android.arch.lifecycle.LiveData;

import com.pelvinex.android.common.rest.model.addcard.AddCardRequest;
import com.pelvinex.android.common.rest.model.addcard.AddPaymentInstrumentResponse;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.network.utils.Resource;

public interface AddCardService {
    LiveData<Resource<AddPaymentInstrumentResponse>> addCard(AddCardRequest request);
    LiveData<Resource<AddPaymentInstrumentResponse>> addPartnerCard(PaymentInstrument paymentInstrument);
    /**
     * The Void type means only the success or failure of the prefix check is reported, with no
     * body.
     */
    LiveData<Resource<Void>> validateCardPrefix(String panBegin);
}
