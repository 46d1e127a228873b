/*
 * Saves an edited payment instrument through the Retrofit interface IEditCardServiceAPI. On each
 * call it adds the access token, external app id and user guid taken from APIParams. The caller
 * gets a LiveData back at once and observes it for the outcome of the request.
 */
package com.pelvinex.android.network.services.editCard;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ResponseCallback;
import com.pelvinex.android.network.utils.Resource;

import javax.inject.Inject;

public class EditCardServiceImpl implements EditCardService {

  private final IEditCardServiceAPI mEditCardService;
  private APIParams apiParams;

  @Inject
  public EditCardServiceImpl(final IEditCardServiceAPI editCardService, final APIParams apiParams) {
    this.mEditCardService = editCardService;
    this.apiParams = apiParams;
  }

  @Override
  public LiveData<Resource<JsonElement>> saveCard(String panId, PaymentInstrument paymentInstrument) {

    final MutableLiveData<Resource<JsonElement>> resourceMutableLiveData = new MutableLiveData<>();

    // The three APIParams values are read when the call is made, not in the constructor, so each
    // request uses whatever token and ids APIParams holds at that moment. Retrofit's enqueue runs
    // the request asynchronously, so the LiveData returned next may not yet hold a result. Any
    // later value comes through the ResponseCallback built around it.
    mEditCardService.saveCard(apiParams.getAccessToken(), apiParams.getExternalAppId(), apiParams.getUserGuid(), panId, paymentInstrument).enqueue(new ResponseCallback<JsonElement>(resourceMutableLiveData));
    return resourceMutableLiveData;
  }
}
