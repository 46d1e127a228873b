/*
 * Adapts the Retrofit push-payment endpoints to LiveData. Each method creates a new
 * MutableLiveData and reads the access token, external app id and user GUID from the shared
 * APIParams. It then queues the call with a ResponseCallback bound to that LiveData and returns
 * the LiveData before any reply arrives. APIParams is read on every call, so requests use its
 * current values without rebuilding this service.
 */
package com.pelvinex.android.network.services.pushpayments;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.common.rest.model.pushpayments.AliasResponse;
import com.pelvinex.android.common.rest.model.pushpayments.DirectTransactionHistoryResponse;
import com.pelvinex.android.common.rest.model.pushpayments.PushPaymentsTransactionResponse;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientDetailsRequest;
import com.pelvinex.android.common.rest.model.pushpayments.ScanToPayTransactionRequest;
import com.pelvinex.android.common.rest.model.pushpayments.SendMoneyTransactionRequest;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ResponseCallback;
import com.pelvinex.android.network.utils.Resource;

import javax.inject.Inject;

public class PushPaymentsAPIServiceImpl implements PushPaymentsAPIService {

    private IPushPaymentsServicesAPI pushPaymentsServicesAPI;
    /**
     * Source of the per-request token and ids. It is only read inside each method and nothing from
     * it is cached here.
     */
    private APIParams apiParams;

    @Inject
    public PushPaymentsAPIServiceImpl(IPushPaymentsServicesAPI pushPaymentsServicesAPI, APIParams apiParams) {
        this.pushPaymentsServicesAPI = pushPaymentsServicesAPI;
        this.apiParams = apiParams;
    }

    @Override
    public LiveData<Resource<PushPaymentsTransactionResponse>> makeScanToPayTransaction(ScanToPayTransactionRequest scanToPayTransactionRequest, String panId) {
        // A new LiveData for each call means observers of one request never receive another
        // request's result.
        MutableLiveData<Resource<PushPaymentsTransactionResponse>> result = new MutableLiveData<>();
        // Argument order must follow the interface: token, body, then app id, user GUID, panId.
        // All three ids are Strings, so swapping them still compiles but builds a wrong URL.
        pushPaymentsServicesAPI.makeScanToPayTransaction(apiParams.getAccessToken(),
                scanToPayTransactionRequest,
                apiParams.getExternalAppId(),
                apiParams.getUserGuid(),
                panId).enqueue(new ResponseCallback<>(result));
        // Returned before the network reply. The result reaches this object later through
        // ResponseCallback, so observers must stay subscribed to see it.
        return result;
    }

    @Override
    public LiveData<Resource<PushPaymentsTransactionResponse>> makeSendMoneyTransaction(SendMoneyTransactionRequest sendMoneyTransactionRequest, String panId) {
        MutableLiveData<Resource<PushPaymentsTransactionResponse>> result = new MutableLiveData<>();
        pushPaymentsServicesAPI.makeSendMoneyTransaction(apiParams.getAccessToken(),
                sendMoneyTransactionRequest,
                apiParams.getExternalAppId(),
                apiParams.getUserGuid(),
                panId).enqueue(new ResponseCallback<>(result));
        return result;
    }

    @Override
    public LiveData<Resource<AliasResponse>> getRecipientDetailsFromAlias(RecipientDetailsRequest recipientDetailsRequest) {
        MutableLiveData<Resource<AliasResponse>> result = new MutableLiveData<>();
        // Here the body comes last, after the ids, to match this endpoint's signature rather than
        // the transaction ones.
        pushPaymentsServicesAPI.getRecipientDetailsFromAlias(apiParams.getAccessToken(),
                apiParams.getExternalAppId(), apiParams.getUserGuid(),
                recipientDetailsRequest).enqueue(new ResponseCallback<>(result));
        return result;
    }

    @Override
    public LiveData<Resource<DirectTransactionHistoryResponse>> getPushPaymentsTransactionHistory(String panId) {
        MutableLiveData<Resource<DirectTransactionHistoryResponse>> result = new MutableLiveData<>();
        // No body is sent; only panId comes from the caller, and the rest comes from APIParams.
        pushPaymentsServicesAPI.getPushPaymentsTransactionHistory(apiParams.getAccessToken(),
                apiParams.getExternalAppId(),
                apiParams.getUserGuid(),
                panId).enqueue(new ResponseCallback<>(result));
        return result;
    }
}
