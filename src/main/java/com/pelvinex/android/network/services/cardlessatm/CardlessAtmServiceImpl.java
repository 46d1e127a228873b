/*
 * Wraps the three cardless-ATM endpoints in LiveData. Each method builds a Retrofit call from the
 * access token, external app id and user guid read from APIParams plus the caller's panId. It
 * queues the call with ResponseCallback, which receives the outcome, and returns the holder at
 * once without waiting for the reply.
 */
package com.pelvinex.android.network.services.cardlessatm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ResponseCallback;
import com.pelvinex.android.network.utils.Resource;

import javax.inject.Inject;

import retrofit2.Call;

public class CardlessAtmServiceImpl implements ICardlessAtmService {

    private ICardlessAtmServiceAPI cardlessAtmServiceAPI;
    private APIParams apiParams;

    @Inject
    public CardlessAtmServiceImpl(ICardlessAtmServiceAPI cardlessAtmServiceAPI, APIParams apiParams) {
        this.cardlessAtmServiceAPI = cardlessAtmServiceAPI;
        this.apiParams = apiParams;
    }

    @Override
    public LiveData<Resource<CardlessAtmResponse>> retrieveAAC(String panId) {
        MutableLiveData<Resource<CardlessAtmResponse>> data = new MutableLiveData<>();
        // APIParams is queried on every call rather than in the constructor, so each request uses
        // whatever values it returns at that moment.
        Call<CardlessAtmResponse> call = cardlessAtmServiceAPI.getAAC(
                apiParams.getAccessToken(),
                apiParams.getExternalAppId(),
                apiParams.getUserGuid(),
                panId);

        // enqueue runs the request asynchronously, and the holder starts with no value, so
        // observers see nothing until the callback fills it.
        call.enqueue(new ResponseCallback<>(data));

        return data;
    }

    @Override
    public LiveData<Resource<CardlessAtmResponse>> generateAAC(String panId) {
        MutableLiveData<Resource<CardlessAtmResponse>> data = new MutableLiveData<>();
        Call<CardlessAtmResponse> call = cardlessAtmServiceAPI.generateAAC(
                apiParams.getAccessToken(),
                apiParams.getExternalAppId(),
                apiParams.getUserGuid(),
                panId);

        call.enqueue(new ResponseCallback<>(data));

        return data;
    }

    @Override
    public LiveData<Resource<Void>> deleteAAC(String panId) {
        MutableLiveData<Resource<Void>> data = new MutableLiveData<>();
        // The DELETE reply has no body, so the Resource carries Void; a caller learns success or
        // failure from the Resource, not from a payload.
        Call<Void> call = cardlessAtmServiceAPI.deleteAAC(
                apiParams.getAccessToken(),
                apiParams.getExternalAppId(),
                apiParams.getUserGuid(),
                panId);

        call.enqueue(new ResponseCallback<>(data));

        return data;
    }
}
