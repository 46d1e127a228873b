/*
 * Fetches the user's own and partner payment instruments through IGetCardServiceAPI, using the
 * access token, external app id and user guid from APIParams. Both methods follow the same steps:
 * create a fresh MutableLiveData, enqueue the Retrofit call with a ResponseCallback wrapping it,
 * and return the LiveData at once. Every call starts a new request with a new LiveData, so
 * observers of an earlier result do not see later calls.
 */
package com.pelvinex.android.network.services.getCard;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ResponseCallback;
import com.pelvinex.android.network.utils.Resource;

import java.util.Map;

import javax.inject.Inject;

public class GetCardServiceImpl implements GetCardService {

    private IGetCardServiceAPI getCardServices;
    private APIParams apiParams;

    @Inject
    public GetCardServiceImpl(IGetCardServiceAPI getCardServices, APIParams apiParams) {
        this.getCardServices = getCardServices;
        this.apiParams = apiParams;
    }

    @Override
    public LiveData<Resource<Map<String, PaymentInstrument[]>>> getCards() {

        final MutableLiveData<Resource<Map<String, PaymentInstrument[]>>> resourceMutableLiveData = new MutableLiveData<>();

        // Credentials are read from APIParams on every call, so a changed token or user guid takes
        // effect on the next request without rebuilding this service.
        getCardServices.getCards(apiParams.getAccessToken(), apiParams.getExternalAppId(),
                apiParams.getUserGuid()).enqueue(new ResponseCallback<Map<String, PaymentInstrument[]>>(resourceMutableLiveData));
        return resourceMutableLiveData;
    }

    @Override
    public LiveData<Resource<Map<String, PaymentInstrument[]>>> getPartnerCards() {

        final MutableLiveData<Resource<Map<String, PaymentInstrument[]>>> resourceMutableLiveData = new MutableLiveData<>();

        // Same flow as getCards; only the endpoint differs, using the partnerConsumer path.
        getCardServices.getPartnerCards(apiParams.getAccessToken(), apiParams.getExternalAppId(),
                apiParams.getUserGuid()).enqueue(new ResponseCallback<Map<String, PaymentInstrument[]>>(resourceMutableLiveData));
        return resourceMutableLiveData;
    }
}
