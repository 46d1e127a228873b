/*
 * Interface for two writes: replacing a prepaid instrument's contacts and accepting terms for a
 * feature on a phone. Both return LiveData whose Resource holds the raw JSON reply as an untyped
 * element.
 */
package com.pelvinex.android.network.services.common;

import android.arch.lifecycle.LiveData;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.rest.model.prepaid.PrepaidContacts;
import com.pelvinex.android.common.rest.model.signIn.AcceptPendingTermsRequest;
import com.pelvinex.android.network.utils.Resource;

public interface CommonService {
    LiveData<Resource<JsonElement>> updatePrepaidContacts(String panId, PrepaidContacts prepaidContacts);
    LiveData<Resource<JsonElement>> acceptNonPrepaidAlertsTerms(String phoneGuid, String featureCode, AcceptPendingTermsRequest request);
}
