/*
 * Turns each CommonService method into one Retrofit call on ICommonServiceAPI, placing the
 * caller's arguments after the three identity values. It then queues the call with
 * ResponseCallback and returns the LiveData straight away. Replies stay as a Gson JsonElement, so
 * callers must read the fields they need themselves.
 */
package com.pelvinex.android.network.services.common;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.rest.model.prepaid.PrepaidContacts;
import com.pelvinex.android.common.rest.model.signIn.AcceptPendingTermsRequest;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ResponseCallback;
import com.pelvinex.android.network.utils.Resource;

import javax.inject.Inject;

import retrofit2.Call;

/**
 * The access token and the app and user ids are taken from APIParams.
 */
public class CommonServiceImpl implements CommonService {

    private ICommonServiceAPI commonServiceAPI;
    private APIParams apiParams;

    @Inject
    public CommonServiceImpl(ICommonServiceAPI commonServiceAPI, APIParams apiParams) {
        this.commonServiceAPI = commonServiceAPI;
        this.apiParams = apiParams;
    }

    @Override
    public LiveData<Resource<JsonElement>> updatePrepaidContacts(String panId, PrepaidContacts prepaidContacts) {
        MutableLiveData<Resource<JsonElement>> data = new MutableLiveData<>();
        // Argument order must match the interface: token, app id, user guid, then panId and the
        // body. Swapping two strings would still compile but would put values in the wrong path
        // segments.
        Call<JsonElement> call = commonServiceAPI.updatePrepaidContacts(apiParams.getAccessToken(), apiParams.getExternalAppId(),
                apiParams.getUserGuid(), panId, prepaidContacts);
        // The call is asynchronous, so an observer of the returned LiveData gets a value only
        // after the network reply or failure.
        call.enqueue(new ResponseCallback<>(data));
        return data;
    }

    @Override
    public LiveData<Resource<JsonElement>> acceptNonPrepaidAlertsTerms(String phoneGuid, String featureCode, AcceptPendingTermsRequest request) {
        MutableLiveData<Resource<JsonElement>> data = new MutableLiveData<>();
        // phoneGuid and featureCode go into the URL path, and request becomes the JSON body.
        Call<JsonElement> call = commonServiceAPI.acceptNonPrepaidAlertsTerms(apiParams.getAccessToken(), apiParams.getExternalAppId(),
                apiParams.getUserGuid(), phoneGuid, featureCode, request);
        call.enqueue(new ResponseCallback<>(data));
        return data;
    }
}
