/*
 * Fetches balances or account details for a payment instrument. Each method builds a Retrofit call
 * on IBalancesServiceAPI with values from APIParams and enqueues it, returning a LiveData that the
 * ResponseCallback updates later.
 */
package com.pelvinex.android.network.services.balances;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ResponseCallback;
import com.pelvinex.android.network.utils.Resource;

import javax.inject.Inject;

import retrofit2.Call;

public class BalanceServiceImpl implements BalanceService {

    private IBalancesServiceAPI balancesServiceAPI;
    private APIParams apiParams;

    @Inject
    public BalanceServiceImpl(IBalancesServiceAPI balancesServiceAPI, APIParams apiParams) {
        this.balancesServiceAPI = balancesServiceAPI;
        this.apiParams = apiParams;
    }

    @Override
    public LiveData<Resource<PaymentInstrumentAccountBalances>> getCardBalances(String paynetToken) {
        final MutableLiveData data = new MutableLiveData<>();
        // The access token and the app and user ids come from APIParams; the paynet token is sent
        // as the panId path value.
        String accessToken = apiParams.getAccessToken();

        Call<PaymentInstrumentAccountBalances> call = balancesServiceAPI.getCardBalances(accessToken
                , apiParams.getExternalAppId(), apiParams.getUserGuid(), paynetToken);
        // Enqueueing is asynchronous, so the caller gets the LiveData immediately and must observe
        // it to receive the Resource.
        call.enqueue(new ResponseCallback<>(data));
        return data;
    }

    @Override
    public LiveData<Resource<PaymentInstrumentAccountBalances>> getAccountDetailsForDebit(String paynetToken) {
        // Differs from getCardBalances only in its endpoint, the accounts path, which lacks the
        // fixed media type headers the balances call sends.
        final MutableLiveData data = new MutableLiveData<>();
        String accessToken = apiParams.getAccessToken();

        Call<PaymentInstrumentAccountBalances> call = balancesServiceAPI.getAccountDetailsForDebit(accessToken
                , apiParams.getExternalAppId(), apiParams.getUserGuid(), paynetToken);
        // The account details arrive in the same response type as the balances.
        call.enqueue(new ResponseCallback<>(data));
        return data;
    }
}
