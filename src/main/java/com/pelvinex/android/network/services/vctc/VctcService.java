/*
 * Offers the instrument calls as LiveData of Resource, so callers supply only the instrument id
 * and any body, never the token, app id or user id.
 */
package com.pelvinex.android.network.services.vctc;

import android.arch.lifecycle.LiveData;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.rest.model.addcard.UpdateCardStatusRequest;
import com.pelvinex.android.common.rest.model.vctc.controls.TransactionControlDetails;
import com.pelvinex.android.network.utils.Resource;

public interface VctcService {
    LiveData<Resource<TransactionControlDetails>> getGranularCardTransactionControls(String panId);
    LiveData<Resource<TransactionControlDetails>> updateGranularCardTransactionControls(String panId, TransactionControlDetails details);
    /**
     * Takes a status request rather than control details and answers with untyped JSON.
     */
    LiveData<Resource<JsonElement>> updateCardStatus(String panId, UpdateCardStatusRequest updateCardStatusRequest);
}
