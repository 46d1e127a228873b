/*
 * Implements the instrument service over Retrofit. Each method reads the access token, app id and
 * user id from the shared request parameters, builds the call, queues it asynchronously and
 * returns a new live data object at once. Each call gets its own live data, so two calls never
 * share one, and that object is handed to the response callback the call reports to.
 */
package com.pelvinex.android.network.services.vctc;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.rest.model.addcard.UpdateCardStatusRequest;
import com.pelvinex.android.common.rest.model.vctc.controls.TransactionControlDetails;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ResponseCallback;
import com.pelvinex.android.network.utils.Resource;

import javax.inject.Inject;

import retrofit2.Call;

public class VctcServiceImpl implements VctcService {
    private IVctcServiceAPI vctcServiceAPI;
    /**
     * Read on every method call, so a changed token or user applies to the next request but not to
     * calls already queued.
     */
    private APIParams apiParams;

    @Inject
    public VctcServiceImpl(IVctcServiceAPI vctcServiceAPI, APIParams apiParams) {
        this.vctcServiceAPI = vctcServiceAPI;
        this.apiParams = apiParams;
    }

    @Override
    public LiveData<Resource<TransactionControlDetails>> getGranularCardTransactionControls(String panId) {
        final MutableLiveData<Resource<TransactionControlDetails>> resourceLiveData = new MutableLiveData<>();

        // Argument order follows the interface: token header, then app, user and instrument path
        // segments; swapping two strings still compiles but reaches the wrong URL.
        Call<TransactionControlDetails> call = vctcServiceAPI.getGranularCardTransactionControls(
                apiParams.getAccessToken(),
                apiParams.getExternalAppId(),
                apiParams.getUserGuid(),
                panId);
        // enqueue returns at once and runs the request off the calling thread.
        call.enqueue(new ResponseCallback<>(resourceLiveData));
        // Returned before the request finishes; a new MutableLiveData holds no value, so observers
        // see nothing until the callback acts.
        return resourceLiveData;
    }

    @Override
    public LiveData<Resource<TransactionControlDetails>> updateGranularCardTransactionControls(String panId, TransactionControlDetails details) {
        final MutableLiveData<Resource<TransactionControlDetails>> resourceLiveData = new MutableLiveData<>();

        // The details object is passed as the body as given; panId alone decides which instrument
        // it is applied to.
        Call<TransactionControlDetails> call = vctcServiceAPI.updateGranularCardTransactionControls(
                apiParams.getAccessToken(),
                apiParams.getExternalAppId(),
                apiParams.getUserGuid(),
                panId,
                details);

        call.enqueue(new ResponseCallback<>(resourceLiveData));
        return resourceLiveData;
    }

    @Override
    public LiveData<Resource<JsonElement>> updateCardStatus(String panId, UpdateCardStatusRequest updateCardStatusRequest) {
        final MutableLiveData<Resource<JsonElement>> resourceLiveData = new MutableLiveData<>();

        // Same credentials and path values as the other two calls, with the status request as the
        // body.
        Call<JsonElement> call = vctcServiceAPI.updateCardStatus(
                apiParams.getAccessToken(),
                apiParams.getExternalAppId(),
                apiParams.getUserGuid(),
                panId,
                updateCardStatusRequest);

        call.enqueue(new ResponseCallback<>(resourceLiveData));
        return resourceLiveData;
    }
}
