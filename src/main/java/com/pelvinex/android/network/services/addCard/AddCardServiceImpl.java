/*
 * Implements the card operations by building Retrofit calls on IAddCardServiceAPI and enqueueing
 * them. Each method returns a LiveData at once, and a ResponseCallback holding the same object
 * updates it later. Credentials and ids are read from APIParams on every call rather than stored
 * here, so each call uses the values current when the method runs.
 */
package com.pelvinex.android.network.services.addCard;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.common.rest.model.addcard.AddCardRequest;
import com.pelvinex.android.common.rest.model.addcard.AddPaymentInstrumentResponse;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.addcard.ValidateCardEligibilityRequest;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ResponseCallback;
import com.pelvinex.android.network.utils.Resource;

import javax.inject.Inject;

import retrofit2.Call;

public class AddCardServiceImpl implements AddCardService {

    private IAddCardServiceAPI    addCardServices;
    private APIParams             apiParams;

    @Inject
    public AddCardServiceImpl(IAddCardServiceAPI addCardServices, APIParams apiParams) {
        this.addCardServices = addCardServices;
        this.apiParams = apiParams;
    }

    @Override
    public LiveData<Resource<AddPaymentInstrumentResponse>> addCard(AddCardRequest request) {
        final MutableLiveData data = new MutableLiveData<>();

        // The user GUID is passed as the userId path value; Retrofit matches arguments by their
        // @Path names, not by their order.
        String accessToken = apiParams.getAccessToken();
        String appId = apiParams.getExternalAppId();
        String integrationId = apiParams.getUserGuid();

        Call<AddPaymentInstrumentResponse> call = addCardServices.addCard(accessToken, request, appId, integrationId);
        // enqueue runs the request off the calling thread, so the returned LiveData is still empty
        // when this method returns.
        call.enqueue(new ResponseCallback<>(data));
        return data;
    }

    @Override
    public LiveData<Resource<AddPaymentInstrumentResponse>> addPartnerCard(PaymentInstrument paymentInstrument) {
        final MutableLiveData data = new MutableLiveData<>();

        String accessToken = apiParams.getAccessToken();
        String appId = apiParams.getExternalAppId();
        String integrationId = apiParams.getUserGuid();

        Call<AddPaymentInstrumentResponse> call = addCardServices.addPartnerCard(accessToken, paymentInstrument, appId, integrationId);
        call.enqueue(new ResponseCallback<>(data));
        return data;
    }

    @Override
    public LiveData<Resource<Void>> validateCardPrefix(String panBegin) {
        final MutableLiveData data = new MutableLiveData<>();

        // Only the app id is sent: this check carries no access token or user id, and the prefix
        // travels in the request body.
        String appId = apiParams.getExternalAppId();
        ValidateCardEligibilityRequest request = new ValidateCardEligibilityRequest(panBegin);

        Call<Void> call = addCardServices.validateCardPrefix(appId, request);
        call.enqueue(new ResponseCallback<>(data));
        return data;
    }

}
