/*
 * Bridges the alias endpoints to LiveData the same way for each operation. It makes a new
 * MutableLiveData, fills in the token and ids from APIParams at call time, and queues the Retrofit
 * call with a ResponseCallback bound to that LiveData. It returns the LiveData at once, and the
 * reply arrives on it later through the callback.
 */
package com.pelvinex.android.network.services.receivemoney;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.common.rest.model.receivemoney.CreateAliasRequest;
import com.pelvinex.android.common.rest.model.receivemoney.GetAliasResponse;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ResponseCallback;
import com.pelvinex.android.network.utils.Resource;

import javax.inject.Inject;

public class ReceiveMoneyAPIServiceImpl implements ReceiveMoneyAPIService {

    private IReceiveMoneyServiceAPI receiveMoneyServiceAPI;
    private APIParams apiParams;

    @Inject
    public ReceiveMoneyAPIServiceImpl(IReceiveMoneyServiceAPI receiveMoneyServiceAPI, APIParams apiParams) {
        this.receiveMoneyServiceAPI = receiveMoneyServiceAPI;
        this.apiParams = apiParams;
    }

    @Override
    public LiveData<Resource<GetAliasResponse>> resolveAlias(String panId) {
        MutableLiveData<Resource<GetAliasResponse>> result = new MutableLiveData<>();
        receiveMoneyServiceAPI.resolveAlias(apiParams.getAccessToken(),
                apiParams.getExternalAppId(), apiParams.getUserGuid(),
                panId).enqueue(new ResponseCallback<>(result));
        return result;
    }

    @Override
    public LiveData<Resource<Void>> createAlias(CreateAliasRequest createAliasRequest, String panId) {
        MutableLiveData<Resource<Void>> result = new MutableLiveData<>();
        // createAlias is the only call with a body, placed second to match the interface. The
        // three String ids after it must stay in app, user, panId order.
        receiveMoneyServiceAPI.createAlias(apiParams.getAccessToken(),
                createAliasRequest, apiParams.getExternalAppId(), apiParams.getUserGuid(),
                panId).enqueue(new ResponseCallback<>(result));
        return result;
    }

    @Override
    public LiveData<Resource<Void>> deleteAlias(String panId) {
        MutableLiveData<Resource<Void>> result = new MutableLiveData<>();
        // deleteAlias and resolveAlias pass identical arguments. Only the HTTP method declared on
        // the interface tells them apart.
        receiveMoneyServiceAPI.deleteAlias(apiParams.getAccessToken(),
                apiParams.getExternalAppId(), apiParams.getUserGuid(),
                panId).enqueue(new ResponseCallback<>(result));
        return result;
    }
}
